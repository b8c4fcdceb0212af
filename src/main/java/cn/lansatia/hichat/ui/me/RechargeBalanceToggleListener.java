/*
 * Click handler on RechargeSubmitActivity that works only while autoSelect is set.
 */
package cn.lansatia.hichat.ui.me;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

class RechargeBalanceToggleListener implements View.OnClickListener {
	final RechargeSubmitActivity activity;

	RechargeBalanceToggleListener(final RechargeSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.autoSelect) {
			// The wallet balance is compared with the item's RMB value as floats. If the balance
			// covers it, insufficientIcon is marked selected, leftIcon unselected, and autoSelect
			// is cleared. Otherwise a not-enough-balance toast is shown. For example, a balance of
			// 30 against a 30 item passes, while 29.99 fails.
			if (activity.balance >= activity.selectedItem.getRmb()
					.floatValue()) {
				activity.insufficientIcon
						.setImageResource(R.drawable.icon_button_selected_s);
				activity.leftIcon
						.setImageResource(R.drawable.icon_button_selected_n);

				activity.autoSelect = false;
			} else {
				ToastUtil.INSTANCE.showToastRes(R.string.wallet_balance_not_enough);
			}
		}
	}
}
