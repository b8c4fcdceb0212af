/*
 * Click listener that passes the clicked view, cast to TextView, and the order bound at
 * construction to the adapter's onActionClick.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import cn.lansatia.hichat.common.entity.ActionOrder;

class ActionOrderClickListener2 implements View.OnClickListener {
	final ActionOrderAdapter adapter;
	final ActionOrder order;
	ActionOrderClickListener2(ActionOrderAdapter adapter, ActionOrder order) {
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		adapter.onActionClick((TextView) v, order);
	}
}
