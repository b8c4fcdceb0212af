/*
 * Opens the report flow for the activity's current topic, read at click time, and then dismisses
 * the more menu.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class TopicRefreshAfterClickListener implements View.OnClickListener {

	private final TopicDetailActivity activity;
	TopicRefreshAfterClickListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onClick(View paramView) {
		this.activity.openReport(this.activity.topic);
		this.activity.dismissMoreMenu();
	}
}
