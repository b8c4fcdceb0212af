/*
 * Turns off the use-balance choice on tap, but only while useBalance is set and the balance is
 * greater than getPayAmount(); it then swaps the two checkbox images.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DoubleUtil;

class ToggleOffClickListener implements View.OnClickListener {
	final ActivityRegisterInfoActivity activity;

	ToggleOffClickListener(final ActivityRegisterInfoActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if(activity.useBalance) {
			double priceAmount = activity.getPayAmount();
			//余额大于支付金额
			if(DoubleUtil.isGreater(activity.balance, priceAmount)) {
				activity.useBalanceIcon.setImageResource(R.drawable.img_checkbox_empty);
				activity.noBalanceIcon.setImageResource(R.drawable.img_checkbox_ok);
				activity.useBalance = false;
			}
		}
	}
}
