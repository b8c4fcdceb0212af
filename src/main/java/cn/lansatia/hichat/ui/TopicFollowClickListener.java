/*
 * Handles a follow click only when the network is available and the topic is not yet followed. It
 * disables the share layout, plays a looping animation on the follow icon through a TopicHolder,
 * and queues a TopicTask2. When the user role is 1, it also puts the current user at the head of
 * the follower grid. TopicFollowAnimationCallback later sets the follow state, updates the count
 * and icon, and makes the share layout clickable again.
 */
package cn.lansatia.hichat.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.task.TopicTask2;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;

class TopicFollowClickListener implements View.OnClickListener {

	/**
	 * activity and topic are package-visible so that TopicFollowAnimationCallback can update them.
	 */
	final TopicDetailActivity activity;
	final Topic topic;
	TopicFollowClickListener(TopicDetailActivity paramActivity,
			Topic paramTopic) {
		this.activity = paramActivity;
		this.topic = paramTopic;
	}
	@Override
	public void onClick(View paramView) {
		if (NetworkUtil.isNetworkAvailable(this.activity)) {
			if (!this.topic.getIsFollow()) {
				// Stays unclickable until TopicFollowAnimationCallback makes it clickable again.
				this.activity.shareLayout.setClickable(false);
				TopicHolder localTopicHolder = new TopicHolder(this.activity);
				localTopicHolder.topic = this.topic;
				localTopicHolder.imageView = this.activity.followIcon;
				localTopicHolder.selected = false;
				localTopicHolder.textView = this.activity.followCountView;
				localTopicHolder.frameAnimation = new TopicFollowAnimationCallback(this, (AnimationDrawable) this.activity
						.getResources().getDrawable(2131034131),
						localTopicHolder);
				localTopicHolder.imageView
						.setImageDrawable(localTopicHolder.frameAnimation);
				// Makes the animation loop instead of playing once.
				localTopicHolder.frameAnimation.setOneShot(false);
				localTopicHolder.frameAnimation.start();
				// The task gets the activity's topic field, while the rest of this method works on
				// the topic passed in at construction.
				ThreadPool.execute(new TopicTask2(this.activity.uiHandler,
						this.activity.topic));
				// The follower grid changes only when getUserRole returns 1 for the creator id and
				// the current user id. For any other role it is left as it is.
				if (this.activity.getUserRole(this.topic.getCreatorId(),
						HiApplcation.getInstance().getCurrentUser().getId()) == 1) {
					// Copies the current user's profile fields into a follower entry, with the
					// user id boxed as a Long uid.
					UserInfo localUserInfo = new UserInfo();
					User localUser = HiApplcation.getInstance().getCurrentUser();
					localUserInfo.setDesc(localUser.getDesc());
					localUserInfo.setHighingcode(localUser.getHigingCode());
					localUserInfo.setHpic(localUser.getHpic());
					localUserInfo.setNick(localUser.getNick());
					localUserInfo.setSex(localUser.getSex());
					localUserInfo.setUid(Long.valueOf(localUser.getId()));
					this.activity.followUsers.add(0, localUserInfo);
					// keep the first 15 followers and append a "more" entry
					if (this.activity.followUsers.size() >= 16) {
						// Suppose the list held 15 followers plus a "more" entry and the user is
						// inserted, giving 17. Indexes 16 and 15 are removed, which drops the old
						// "more" entry and leaves 15, then a new "more" entry is appended, giving
						// 16. When the list has fewer than 16 entries after the insert, it is left
						// untouched.
						int i = -1 + this.activity.followUsers.size();
						while (true) {
							if (i < 15) {
								UserInfo localUserInfo1 = new UserInfo();
								localUserInfo1.setIsMore(true);
								this.activity.followUsers.add(localUserInfo1);
								break;
							}
							this.activity.followUsers.remove(i);
							i--;
						}
					}
					// 0 is View.VISIBLE.
					this.activity.followGrid.setVisibility(0);
					this.activity.followAdapter.notifyDataSetChanged();
				} 
			} 
		}

	}
}
