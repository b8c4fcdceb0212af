/*
 * Frame animation started by TopicFollowClickListener. When onFrameFinished runs, it applies the
 * follow locally: it marks the topic as followed, increments the follow count, shows the count in
 * orange through StringUtils.formatCount, replaces the looping drawable with the static follow
 * icon, and makes the share layout clickable again.
 */
package cn.lansatia.hichat.ui;

import android.graphics.drawable.AnimationDrawable;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.StringUtils;

class TopicFollowAnimationCallback extends TopicFrameAnimation {
	private final TopicHolder holder;
	private final TopicFollowClickListener listener;
	TopicFollowAnimationCallback(TopicFollowClickListener listener,
			AnimationDrawable paramAnimationDrawable, TopicHolder paramTopicHolder) {
		super(listener.activity, paramAnimationDrawable);
		this.listener = listener;
		this.holder = paramTopicHolder;
	}
	@Override
	public void onFrameFinished() {
		listener.topic.setIsFollow(true);
		// A null count becomes 1. Otherwise the count is incremented through integerToInt, so 41
		// becomes 42.
		if (listener.topic.getFollowCount() != null) {
			listener.topic
					.setFollowCount(ParseUtil.integerToInt(listener.topic.getFollowCount()) + 1);
		} else {
			listener.topic.setFollowCount(Integer.valueOf(1));
		}
		this.holder.textView.setTextColor(listener.activity.getResources().getColor(
				R.color.orange));
		this.holder.textView.setText(StringUtils.formatCount(listener.topic.getFollowCount().intValue(),
				true));
		// The running animation is stopped and the holder's reference cleared before the image is
		// replaced.
		if (holder.frameAnimation != null && holder.frameAnimation.isRunning()) {
			holder.frameAnimation.stop();
			holder.frameAnimation = null;
		}
		holder.imageView
				.setImageResource(R.drawable.topic_icon_old_follow);
		// Undoes the setClickable(false) that TopicFollowClickListener applied when the follow
		// started.
		listener.activity.shareLayout.setClickable(true);
	}
}
