/*
 * Dismisses the more menu first, then toggles the share window for the activity's current topic,
 * read at click time.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class TopicRefreshClickListener implements View.OnClickListener {

	private final TopicDetailActivity activity;
	TopicRefreshClickListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onClick(View paramView) {
		this.activity.dismissMoreMenu();
		this.activity.toggleShareWindow(this.activity.topic);
	}
}
