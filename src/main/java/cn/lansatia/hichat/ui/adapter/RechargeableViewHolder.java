/*
 * Keeps the points text, amount text and price container of one recharge row for reuse when the
 * row is recycled.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class RechargeableViewHolder {
	final RechargeableAdapter adapter;
	TextView pointsText;
	TextView rmbText;
	LinearLayout container;

	RechargeableViewHolder(RechargeableAdapter adapter) {
		this.adapter = adapter;
	}

}
