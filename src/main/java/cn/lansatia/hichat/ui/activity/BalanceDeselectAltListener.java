package cn.lansatia.hichat.ui.activity;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DoubleUtil;

/**
 * Set by ExpandClickListener while balance use is on and the balance covers the amount. Turns
 * it off only if the balance strictly exceeds the current pay amount.
 */
class BalanceDeselectAltListener implements View.OnClickListener {
	final ExpandClickListener expandListener;

	BalanceDeselectAltListener(final ExpandClickListener expandListener){
		this.expandListener = expandListener;
	}


	@Override
	public void onClick(View v) {
		ActivityRegisterInfoActivity activity = expandListener.activity;
		if (activity.useBalance && DoubleUtil.isGreater(activity.balance, activity.getPayAmount())) {
			activity.useBalanceIcon.setImageResource(R.drawable.img_checkbox_empty);
			activity.noBalanceIcon.setImageResource(R.drawable.img_checkbox_ok);
			activity.useBalance = false;
		}
	}
}
