/*
 * Handles a tap on a recharge row in RechargeSubmitActivity. It moves the select flag from the old
 * item to the tapped one and refreshes the list and the price text. It then adjusts autoSelect and
 * the two icons to fit the new price against the wallet balance.
 */
package cn.lansatia.hichat.ui.me;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Rechargeable;
import cn.lansatia.hichat.common.util.DoubleUtil;

import java.text.DecimalFormat;

class RechargeItemClickListener implements OnItemClickListener {
	final RechargeSubmitActivity activity;

	RechargeItemClickListener(final RechargeSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Rechargeable item = activity.rechargeList.get(position);
		// Re-tapping the row that is already selected changes nothing. The test uses
		// Rechargeable.equals.
		if (!item.equals(activity.selectedItem)) {
			activity.selectedItem.setSelect(false);
			item.setSelect(true);
			activity.selectedItem = item;
			activity.rechargeAdapter.notifyDataSetChanged();

			// The price passes through DoubleUtil.round and is then formatted with the pattern
			// 0.00, so a whole amount such as 10 shows as 10.00.
			activity.priceText.setText(new DecimalFormat("0.00")
					.format(DoubleUtil.round(activity.selectedItem.getRmb()
							.floatValue(), 2, 5))
					+ "");

			// If autoSelect is off and the balance no longer covers the new price, autoSelect is
			// switched back on. For example, a balance of 20 with a new price of 50 switches it
			// on.
			if (!activity.autoSelect
					&& activity.balance < activity.selectedItem.getRmb()
							.floatValue()) {
				activity.insufficientIcon
						.setImageResource(R.drawable.icon_button_selected_none);
				activity.leftIcon
						.setImageResource(R.drawable.icon_button_selected_s);
				activity.autoSelect = true;
			}
			// When autoSelect is on and the balance covers the new price, only insufficientIcon is
			// reset to its unselected image.
			if (activity.autoSelect
					&& activity.balance >= activity.selectedItem.getRmb()
							.floatValue()) {
				activity.insufficientIcon
						.setImageResource(R.drawable.icon_button_selected_n);
			}

		}

	}

}
