/*
 * Opens the report flow for the activity's current topic, read at click time. Clicks made before a
 * topic is loaded do nothing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class TopicReportClickListener implements View.OnClickListener {

	private final TopicDetailActivity activity;
	TopicReportClickListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onClick(View paramView) {
		if (this.activity.topic != null)
			this.activity.openReport(this.activity.topic);
	}
}
