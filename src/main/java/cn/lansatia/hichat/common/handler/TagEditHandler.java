/*
 * Routes background results for the tag editor to a weakly held TagEditActivity. What 1 delivers
 * predicted tags for a runId, and what 2 delivers the hot tag list. The bundle is read before the
 * activity is checked, and each case skips its callback when the activity is gone.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.vo.TagPredictionVo;
import cn.lansatia.hichat.ui.TagEditActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 混聊标签编辑器模块消息处理 
 */
public class TagEditHandler extends Handler {
	// 约聊参数
	public final int runWhat = 1;
	// 热门标签
	public final int hotTagsWhat = 2;
	
	private WeakReference<TagEditActivity> activityRef;
	
	public TagEditHandler(TagEditActivity context) {
		activityRef = new WeakReference<TagEditActivity>(context);
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle params = msg.getData();
		
		switch(msg.what) {
			case runWhat: {// 约聊参数
				long runId = params.getLong("runId");
				TagPredictionVo tagVo = (TagPredictionVo) params.getSerializable("tagVo");
				
				TagEditActivity context = activityRef.get();
				// An absent tagVo means no update, while the hot tag list below is passed on even
				// when it is null.
				if(context != null && tagVo != null) {
					context.updateTags(runId, tagVo.getContent());
				}
				break;
			}
			case hotTagsWhat: {// 热门标签
				@SuppressWarnings("unchecked")
				List<Tag> hotTags = (List<Tag>) params.getSerializable("hotTags");
				TagEditActivity context = activityRef.get();
				if(context != null) {
					// Other what codes fall through the switch with no effect.
					context.showRecommendTags(hotTags);
				}
				break;
			}
		}
	}
}
