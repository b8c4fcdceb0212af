/*
 * Click listener that shows the str_cannot_choose toast on every tap and does not touch the
 * activity it holds.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

class ShowTipClickListener implements View.OnClickListener {
	final ActivityRegisterInfoActivity activity;

	ShowTipClickListener(final ActivityRegisterInfoActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		ToastUtil.INSTANCE.showToastRes(R.string.str_cannot_choose);
	}
}
