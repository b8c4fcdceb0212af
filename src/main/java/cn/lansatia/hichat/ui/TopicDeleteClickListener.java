package cn.lansatia.hichat.ui;

import android.view.View;

class TopicDeleteClickListener implements View.OnClickListener {

	private final TopicDetailActivity activity;
	TopicDeleteClickListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onClick(View paramView) {
		// Ignored until a topic is loaded. Otherwise it opens the creator's card.
		if (this.activity.topic != null)
			this.activity.openTopicCreatorCard(this.activity.topic);
	}
}
