/*
 * Delivers topic-list results for a tag to a weakly held TagTopicActivity. What 1 carries a result
 * state that decides between loading the topics and showing a result dialog. What 2 only hides the
 * empty hint. Every message is dropped once the activity is gone.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.TagTopicActivity;

import java.lang.ref.WeakReference;

/**
 * 混聊标签话题页面模块消息处理 
 */
public class TagTopicHandler extends Handler {
	// 话题列表
	public final int topicWhat = 1;
	// 加载更多
	public final int moreWhat = 2;
	
	private WeakReference<TagTopicActivity> activityRef;
	
	public TagTopicHandler(TagTopicActivity context) {
		activityRef = new WeakReference<TagTopicActivity>(context);
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(activityRef == null || activityRef.get() == null) {
			return;
		}
		
		Bundle params = msg.getData();
		switch(msg.what) {
			case topicWhat: {// 话题列表
				// A missing resultState reads as 0 and matches a branch only if one of the states
				// has that value.
				int resultState = params.getInt("resultState");// 返回结果状态
				
				if(ResultState.SUCCESS_STATE.getValue() == resultState) {
					// runIsUp true means the page replaces the list; false means it is appended as
					// load-more.
					TopicVo topicVo = (TopicVo) TempDataBundle.getTemporary(params, "topicVo");
					boolean hasResult = params.getBoolean("hasResult", false);// 数据是否存在
					boolean runIsUp = params.getBoolean("runIsUp");// 数据是否为更新数据，否为加载更多
					activityRef.get().onTopicsLoaded(hasResult, topicVo, runIsUp);
					
				} else if(ResultState.FILTER_STATE.getValue() == resultState) {
					// Filtered results go to the shared dialog helper; OTHER_STATE takes no
					// action.
					ResponseStateUtil.handleResultDialog(params, activityRef.get());
					
				} else if(ResultState.OTHER_STATE.getValue() == resultState) {
					
				}
				
				// The empty hint is shown after every topicWhat message, whatever the result
				// state.
				activityRef.get().showEmptyHint(true);
				break;
			}
			case moreWhat: {// 加载更多
				activityRef.get().showEmptyHint(false);
				break;
			}
		}
	}
}
