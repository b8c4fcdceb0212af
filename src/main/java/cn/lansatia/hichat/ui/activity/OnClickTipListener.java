/*
 * Click listener that ExpandClickListener puts on balanceLayout; every tap shows the
 * str_cannot_choose toast and nothing else.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

class OnClickTipListener implements View.OnClickListener {
	final ExpandClickListener expandListener;

	OnClickTipListener(final ExpandClickListener expandListener){
		this.expandListener = expandListener;
	}


	@Override
	public void onClick(View v) {
		ToastUtil.INSTANCE.showToastRes(R.string.str_cannot_choose);
	}
}
