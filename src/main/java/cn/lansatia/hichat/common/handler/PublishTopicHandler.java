/*
 * Routes publish results back to the publish screen: what 1 carries a new topic, 2 an activity
 * comment with its point value, and 3 a plain result code. Each handler dismisses the loading
 * dialog and hands the result to the activity on success. Otherwise it lets
 * ResponseStateUtil.handleResultDialog claim the failure before falling back to showMessage.
 * Unknown what values are ignored.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ActivityComment;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.PublishTopicActivity;

import java.lang.ref.WeakReference;

public class PublishTopicHandler extends Handler {

	private WeakReference<PublishTopicActivity> activityRef;

	public PublishTopicHandler(PublishTopicActivity activity) {
		this.activityRef = new WeakReference<PublishTopicActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {

		// A collected activity drops the message before the bundle is read.
		PublishTopicActivity activity = this.activityRef.get();
		if (activity == null) {
			return;
		}

		Bundle bundle = msg.getData();
		int resultState = bundle.getInt("resultState", 0);

		switch (msg.what) {

		// 发布话题回调消息
		case 1:
			handleTopicResult(activity, bundle, resultState);

			break;

		// 活动评论回调消息
		case 2:
			handlePointResult(activity, bundle, resultState);
			break;
		//回调码
		case 3:
			handleResultVoid(activity, bundle, resultState);
			break;

		}
	}

	/**
	 * 处理回调码消息
	 * 
	 * @param bundle
	 * @param resultState
	 */
	private void handleResultVoid(PublishTopicActivity activity, Bundle bundle,
			int resultState) {
		
		activity.dismissLoadingDialog();

		if (ResultState.SUCCESS_STATE.getValue() == resultState) {
			
			// Only success goes on to onSubmitSuccess. Failures end in a dialog or showMessage.
			activity.onSubmitSuccess();
			
		} else {

			// 身份验证失败对话框
			if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
				return;
			} else {
				// An empty resultContent and a missing one both become showMessage(null), so the
				// activity sees a single null case rather than an empty string.
				String resultContent = bundle.getString("resultContent");
				if (StringUtils.isNotEmpty(resultContent)) {
					activity.showMessage(resultContent);
				} else {
					activity.showMessage(null);
				}
			}

		}

	}

	/**
	 * 处理活动评论回调消息
	 * 
	 * @param bundle
	 * @param resultState
	 */
	private void handlePointResult(PublishTopicActivity activity,
			Bundle bundle, int resultState) {
		
		activity.dismissLoadingDialog();
		
		// The comment and point are read before the state check but used only on success.
		ActivityComment activityComment = (ActivityComment) bundle
				.getSerializable("comment");
		// getInt gives 0 when no point value was sent.
		int point = bundle.getInt("point");

		if (ResultState.SUCCESS_STATE.getValue() == resultState) {

			activity.finishWithComment(activityComment, point);

		} else {

			// 身份验证失败对话框
			if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
				return;
			} else {
				String resultContent = bundle.getString("resultContent");
				if (StringUtils.isNotEmpty(resultContent)) {
					activity.showMessage(resultContent);
				} else {
					activity.showMessage(null);
				}
			}

		}
	}

	/**
	 * 处理话题消息
	 * 
	 * @param bundle
	 * @param resultState
	 */
	private void handleTopicResult(PublishTopicActivity activity,
			Bundle bundle, int resultState) {

		// Read before the dialog is dismissed so the success test below can require it.
		Topic topic = (Topic) bundle.getSerializable("topic");
		activity.dismissLoadingDialog();
		
		// A success with no topic in the bundle is treated as a failure and takes the message
		// path.
		if (ResultState.SUCCESS_STATE.getValue() == resultState && topic != null) {
			activity.finishWithTopic(topic);
		} else {

			// 身份验证失败对话框
			if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
				// A shown dialog replaces the message.
				return;
			} else {
				// Same fallback as the other two handlers: empty or missing text is passed as
				// null.
				String resultContent = bundle.getString("resultContent");
				if (StringUtils.isNotEmpty(resultContent)) {
					activity.showMessage(resultContent);
				} else {
					activity.showMessage(null);
				}
			}

		}

	}
}
