package cn.lansatia.hichat.ui.activity;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DoubleUtil;

/**
 * Set by ExpandClickListener while balance use is off and the balance covers the amount. Turns
 * the balance off, and never on.
 */
class BalanceDeselectListener implements View.OnClickListener {
	final ExpandClickListener expandListener;

	BalanceDeselectListener(final ExpandClickListener expandListener){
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
