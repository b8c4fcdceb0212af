/*
 * Selects paying with balance on tap: if useBalance is false, it checks the use-balance icon,
 * clears the no-balance icon and sets the flag. Later taps change nothing.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;

import cn.lansatia.hichat.R;

class ToggleOnClickListener implements View.OnClickListener {
	final ActivityRegisterInfoActivity activity;

	ToggleOnClickListener(final ActivityRegisterInfoActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if(!activity.useBalance) {
			activity.useBalanceIcon.setImageResource(R.drawable.img_checkbox_ok);
			activity.noBalanceIcon.setImageResource(R.drawable.img_checkbox_empty);
			activity.useBalance = true;
		}
	}
}
