/*
 * Click handler that turns autoSelect back on in RechargeSubmitActivity, marking leftIcon selected
 * and insufficientIcon unselected. A click while autoSelect is already on does nothing.
 */
package cn.lansatia.hichat.ui.me;

import android.view.View;

import cn.lansatia.hichat.R;

class RechargeSelectListener implements View.OnClickListener {
	final RechargeSubmitActivity activity;

	RechargeSelectListener(final RechargeSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.autoSelect) {
			activity.insufficientIcon
					.setImageResource(R.drawable.icon_button_selected_n);
			activity.leftIcon
					.setImageResource(R.drawable.icon_button_selected_s);
			activity.autoSelect = true;
		}
	}
}
