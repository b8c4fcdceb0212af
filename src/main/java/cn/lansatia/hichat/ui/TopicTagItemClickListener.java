/*
 * Opens the tag-topic screen for a tapped tag view, passing the Tag, an empty string and the
 * activity's topicType to IntentNavigator.openTagTopic.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.util.IntentNavigator;
import cn.lansatia.hichat_lib.view.OnItemClickListener;
import cn.lansatia.hichat_lib.view.RemovableTagView;

class TopicTagItemClickListener implements OnItemClickListener {

	private final TopicDetailActivity activity;
	TopicTagItemClickListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onItemClick(RemovableTagView paramSelectableTagView) {
		// The view's tag must hold a Tag, because it is cast without a check.
		Tag localTag = (Tag) paramSelectableTagView.getTag();
		IntentNavigator.openTagTopic(this.activity, localTag, "", Integer.valueOf(this.activity.topicType));
	}
}
