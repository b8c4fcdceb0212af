/*
 * Applies follow, unfollow and reward results for topics in a TopicListAdapter. Both the adapter
 * and the context are held weakly, and a message is dropped when either is gone or the activity is
 * finishing. A successful follow updates the Topic object in place. A successful unfollow removes
 * the topic from the adapter. Reward results only produce toasts or dialogs.
 */
package cn.lansatia.hichat.common.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.TopicListAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 话题打赏
 */
public class TopicRewardHandler extends Handler {
	// 用户关注话题
	public final int followWhat = 1;
	// 用户取消关注话题
	public final int unfollowWhat = 2;
	// 用户打赏话题
	public final int rewardWhat = 3;
	
	/**
	 * The adapter is weak so a pending message does not keep the list alive.
	 */
	private WeakReference<TopicListAdapter> adapterRef;
	// 上下文
	private WeakReference<Context> contextRef;
	
	public TopicRewardHandler(TopicListAdapter adapter, Context context) {
		adapterRef = new WeakReference<TopicListAdapter>(adapter);
		contextRef = new WeakReference<Context>(context);
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(adapterRef == null || contextRef == null) {
			return;
		}
		
		TopicListAdapter adapter = adapterRef.get();
		Context context = contextRef.get();
		// The context must be a BaseActivity, or the cast throws before any case runs.
		if(adapter == null || context == null || ((BaseActivity)context).isFinishing()) {
			return;
		}
		
		Bundle bundle = msg.getData();
		switch(msg.what) {
			case followWhat:// 用户关注话题
				// resultType and topic are declared here and reassigned in later cases, because
				// the switch shares one scope; each case must assign them before reading.
				int resultType = bundle.getInt("resultType");
				Topic topic = (Topic)bundle.getSerializable("topic");
				
				if(resultType == ApiResultCode.Success.getCode()) {// 动作成功
					// On success the Topic from the bundle is changed in place, and the adapter is
					// not notified here.
					if(topic != null) {
						topic.setIsFollow(true);
						topic.setFollowCount(topic.getFollowCount() + 1);
					}
					
				} else {// 关注失败
					// On failure the list is redrawn before the dialog shows.
					adapter.notifyDataSetChanged();
					ResponseStateUtil.handleResultDialog(bundle, context);
				}
				break;
			case unfollowWhat:// 用户取消关注话题
				resultType = bundle.getInt("resultType");
				topic = (Topic)bundle.getSerializable("topic");
				
				if(resultType == ApiResultCode.Success.getCode()) {// 动作成功
					// Success removes the topic from the adapter's list.
					adapter.removeTopic(topic);
					
				} else {// 取消关注失败
					ResponseStateUtil.handleResultDialog(bundle, context);
				}
				break;
			case rewardWhat:// 打赏
				resultType = bundle.getInt("resultType");
				if(ResultState.SUCCESS_STATE.getValue() == resultType) {
					// For example, point 10 toasts 成功打赏10积分; 0 or an absent value shows nothing.
					int point = bundle.getInt("point", 0);
					if(point > 0) {
						ToastUtil.INSTANCE.showToast("成功打赏" + point + "积分");
					}
				} else {
					if(!ResponseStateUtil.handleResultDialog(bundle, context)) {
						// Used only when handleResultDialog returned false; an empty resultContent
						// falls back to 打赏失败.
						String tip = bundle.getString("resultContent");
						if(StringUtils.isNotEmpty(tip)) {
							ToastUtil.INSTANCE.showToast(tip);
						} else {
							ToastUtil.INSTANCE.showToast("打赏失败");
						}
					}
				}
				break;
		}
	}
}
