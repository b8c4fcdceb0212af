/*
 * Drives a TopicDetailActivity, held weakly, from background results identified by literal what
 * codes. The codes are 1 for topic detail, 2 for the comment list, 3 for posting a comment, 4 for
 * deleting one, 5 for followers plus comments, 7 for closing the page and 8 for a reward. Any
 * other code is ignored. The list cases end by resetting the footer or stopping the refresh,
 * depending on whether the load was a refresh. Failures go first to handleResultDialog, and some
 * cases add a toast when it returns false.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Comment;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.util.MemoryCache;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.TopicDetailActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/** 话题详情 */
public class TopicDetailHandler extends Handler {
	private WeakReference<TopicDetailActivity> activityRef;
	
	public TopicDetailHandler(TopicDetailActivity activity) {
		activityRef = new WeakReference<TopicDetailActivity>(activity);
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		TopicDetailActivity activity = activityRef.get();
		if(activity == null) {
			return;
		}
		
		Bundle params = msg.getData();
		switch(msg.what) {
			case 1: {// 话题详情
				// A missing resultType reads as 0 and is treated as success only if that matches
				// ApiResultCode.Success.
				int resultType = params.getInt("resultType");
				if(resultType == ApiResultCode.Success.getCode()) {
					boolean hasResult = params.getBoolean("hasResult", false);
					Topic content = (Topic) params.getSerializable("content");
					// The topic is passed on only when hasResult is true. resetFooter still
					// runs either way.
					if(hasResult) {
						activity.onTopicLoaded(content, 1);
					}
					
				} else if(resultType == 602) {
					// Result 602 shows the deleted state and closes the page; resetFooter below
					// still runs.
					activity.showDeletedAndFinish();
					
				} else {
					ResponseStateUtil.handleResultDialog(params, activityRef.get());
				}
				
				activity.resetFooter();
				break;
			}
			case 2: {// 评论列表
				int resultType = params.getInt("resultType");
				// A missing upOrDown reads as 0, which takes the load-more path below and calls
				// stopListRefresh.
				int upOrDown = params.getInt("upOrDown");// 加载动作（1-刷新 2-加载更多）
				if(resultType == ApiResultCode.Success.getCode()) {
					// The comment list is fetched from TempDataBundle with a null key, and the
					// same is done in case 5.
					@SuppressWarnings("unchecked")
					List<Comment> comments = (List<Comment>) TempDataBundle.getTemporary(params, null);
					activity.onCommentsLoaded(comments, upOrDown);
					
				} else {
					ResponseStateUtil.handleResultDialog(params, activityRef.get());
				}
				
				// The footer reset or refresh stop runs whether the load succeeded or not.
				if(upOrDown == 1) {// 刷新
					activity.resetFooter();
				} else {
					activity.stopListRefresh();
				}
				break;
			}
			case 3: {// 评论提交
				int resultType = params.getInt("resultType");
				if(resultType == ApiResultCode.Success.getCode()) {
					boolean hasResult = params.getBoolean("hasResult", false);
					// A success without hasResult still shows the default error toast and adds
					// nothing.
					if(hasResult) {
						Comment comment = (Comment)params.getSerializable("comment");
						activity.onCommentAdded(comment);
						activity.showToast("评论成功");
					} else {
						activity.showToast(activity.getResources().getString(R.string.hint_default_error));
					}
					// hideLoading is called on both the success and failure branches, so the
					// spinner is always cleared.
					activity.hideLoading();
					
				} else {
					if(!ResponseStateUtil.handleResultDialog(params, activityRef.get())) {
						// Used only when handleResultDialog returned false; an empty tip falls
						// back to the default error text.
						String tip = params.getString("tip");
						if(StringUtils.isNotEmpty(tip)) {
							activity.showToast(tip);
						} else {
							activity.showToast(activity.getResources().getString(R.string.hint_default_error));
						}
					}
					
					activity.hideLoading();
				}
				break;
			}
			case 4: {// 删除评论
				int resultType = params.getInt("resultType");
				if(resultType == ApiResultCode.Success.getCode()) {
					// The removed comment is taken from the message, so the sender must put it
					// under "comment".
					Comment comment = (Comment)params.getSerializable("comment");
					activity.onCommentRemoved(comment);
					activity.showToast("删除成功");
					activity.hideLoading();
					
				} else {
					if(!ResponseStateUtil.handleResultDialog(params, activityRef.get())) {
						String tip = params.getString("tip");
						if(StringUtils.isNotEmpty(tip)) {
							activity.showToast(tip);
						} else {
							activity.showToast(activity.getResources().getString(R.string.hint_default_error));
						}
					}
					activity.hideLoading();
				}
				break;
			}
			case 5: {// 关注用户列表
				int resultType = params.getInt("resultType");
				int upOrDown = params.getInt("upOrDown");// 加载动作（1-刷新 2-加载更多）
				if(resultType == ApiResultCode.Success.getCode()) {
					// The follower list comes from MemoryCache under the key sent in key2 and is
					// removed right after reading, so this handler consumes each entry once.
					String key = params.getString("key2");
					@SuppressWarnings("unchecked")
					List<UserInfo> users = (List<UserInfo>)MemoryCache.INSTANCE.get(key);
					MemoryCache.INSTANCE.remove(key);
					activity.bindFollowUsers(users);
					// 成功时同样按评论列表结果处理
					@SuppressWarnings("unchecked")
					List<Comment> comments = (List<Comment>) TempDataBundle.getTemporary(params, null);
					// The same message also carries the comment list, handled as in case 2.
					activity.onCommentsLoaded(comments, upOrDown);
					
				} else {
					ResponseStateUtil.handleResultDialog(params, activityRef.get());
				}
				
				if(upOrDown == 1) {
					activity.resetFooter();
				} else {
					activity.stopListRefresh();
				}
				break;
			}
			case 7: {// 关闭页面
				int resultType = params.getInt("resultType");
				if(resultType == ApiResultCode.Success.getCode()) {
					// Only success closes the page; a failure leaves it open after the dialog.
					activity.exitActivity();
					
				} else {
					ResponseStateUtil.handleResultDialog(params, activity);
				}
				break;
			}
			case 8: {// 打赏动作
				int resultType = params.getInt("resultType");
				if(ResultState.SUCCESS_STATE.getValue() == resultType) {
					int point = params.getInt("point", 0);
					// For example, point 5 toasts 成功打赏5积分, while 0 or an absent value shows
					// nothing.
					if(point > 0) {
						ToastUtil.INSTANCE.showToast("成功打赏" + point + "积分");
					}
					
				} else {
					if(!ResponseStateUtil.handleResultDialog(params, activity)) {
						// The failure toast appears only when handleResultDialog did not already
						// handle the code.
						ToastUtil.INSTANCE.showToast("打赏失败");
					}
				}
				break;
			}
		}
	}
}
