/*
 * Handles topic-screen results for a weakly held TopicActivity and drops them once the activity is
 * finishing or gone. Each what code maps to one activity callback. Collect and refresh results
 * read resultType against ApiResultCode, while topic actions compare it with ResultState. Refresh
 * results can also reset the channel state shown on the page.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.TopicActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 话题页面模块消息处理 
 */
public class TopicActivityHandler extends Handler {
	// 话题列表
	public final int loadWhat = 1;
	// 话题列表刷新
	public final int refreshWhat = 2;
	// 评论是否成功
	public final int commentWhat = 3;
	// 登录成功后用户收藏话题
	public final int finishWhat = 4;
	// 话题动作
	public final int actionsWhat = 5;
	
	private WeakReference<TopicActivity> activityRef;
	
	public TopicActivityHandler(TopicActivity context) {
		activityRef = new WeakReference<TopicActivity>(context);
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		TopicActivity context = activityRef.get();
		// Checking isFinishing as well keeps callbacks from touching a screen that is being torn
		// down.
		if(context == null || context.isFinishing()) {
			return;
		}
		
		Bundle params = msg.getData();
		switch(msg.what) {
			case loadWhat: {// 用户收藏话题
				int resultType = params.getInt("resultType");
				
				// Code 601 counts as collected and forces true; plain success passes hasResult,
				// which defaults to false.
				if(resultType == ApiResultCode.Success.getCode() || resultType == 601) {
					boolean hasResult = params.getBoolean("hasResult", false);
					context.onCollectResult(resultType == 601 ? true : hasResult);
					
				} else {
					if(!ResponseStateUtil.handleResultDialog(params, activityRef.get())) {
						// Runs only when handleResultDialog returned false: resultContent is
						// toasted, or the default error text if it is empty.
						String tip = params.getString("resultContent");
						if(StringUtils.isNotEmpty(tip)) {
							ToastUtil.INSTANCE.showToast(tip);
						} else {
							ToastUtil.INSTANCE.showToast(activityRef.get().getString(R.string.hint_default_error));
						}
					}
				}
				break;
			}
			case refreshWhat: {// 话题列表刷新
				int resultType = params.getInt("resultType");// 返回结果状态
				if(ApiResultCode.Success.getCode() == resultType) {
					TopicVo topicVo = (TopicVo) TempDataBundle.getTemporary(params, "topicVo");
					// A null topicVo skips the callbacks, but finishLoading below still runs.
					if(topicVo != null) {
						boolean hasResult = params.getBoolean("hasResult", false);// 数据是否存在
						boolean runIsUp = params.getBoolean("runIsUp");// 数据是否为更新数据，否为加载更多
						context.onTopicsLoaded(hasResult, topicVo, runIsUp);
						// Only a refresh (runIsUp true) updates channel state; load-more pages
						// leave it alone.
						if(runIsUp) {
							context.setChannelState(topicVo.getChannelMemo(), topicVo.isCollect(), topicVo.isLocked(), topicVo.getIsLockedMsg(), topicVo.isPushTopic());
							// The channel object gets the push and collect flags from the vo
							// before it is handed to the activity, so both views agree.
							topicVo.getChannel().setPushTopic(topicVo.isPushTopic());
							topicVo.getChannel().setCollect(topicVo.isCollect());
							context.setChannel(topicVo.getChannel());
						}
					}
				} else {
					ResponseStateUtil.handleResultDialog(params, context);
				}
				
				// Runs for every refresh result, success or failure, so the loading indicator
				// always stops.
				context.finishLoading();
				break;
			}
			case commentWhat: {// 评论提交
				context.showPublishGuide();
				break;
			}
			case finishWhat: {// 登录成功后用户收藏话题
				context.stopListLoading();
				break;
			}
			case actionsWhat: {// 话题动作
				int resultType = params.getInt("resultType");// 返回结果状态
				// This case compares against ResultState, not ApiResultCode as the other cases do.
				if(ResultState.SUCCESS_STATE.getValue() == resultType) {
					@SuppressWarnings("unchecked")
					List<Action> actions = (List<Action>) TempDataBundle.getTemporary(params, "actions");
					context.setActions(actions);
					
				} else {
					if(!ResponseStateUtil.handleResultDialog(params, activityRef.get())) {
						
					}
				}
				break;
			}
		}
	}
}
