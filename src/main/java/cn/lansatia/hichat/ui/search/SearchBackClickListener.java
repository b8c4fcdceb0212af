/*
 * Finishes the activity through the shared activity stack when clicked; the activity attaches it
 * to the search layout container.
 */
package cn.lansatia.hichat.ui.search;

import android.view.View;

import cn.lansatia.hichat.common.util.ActivityStack;

/**
 * 搜索页面的后退按钮事件监视器
 */
class SearchBackClickListener implements View.OnClickListener {

	final SearchChannelActivity activity;

	SearchBackClickListener(SearchChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityStack.getInstance().finishActivity(activity);
	}
}
