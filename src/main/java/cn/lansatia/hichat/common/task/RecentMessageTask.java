/*
 * Runs recent-chat work on a worker thread for a weakly held SharedRecentMessageHandler, with the
 * action fixed by the constructor. QUERY sends the user's recent list as what 1. DELETE clears one
 * conversation and its message and product resources, then re-queries. SHAREDRECENT sends the
 * shared list as what 3. RESTARTSMACK restarts the push service at most once per 15 seconds and
 * sends empty message 2 after a 3-second pause. An action without a branch in run, such as CLICK,
 * does nothing.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.vo.RecentMessageVo;
import cn.lansatia.hichat.common.handler.SharedRecentMessageHandler;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.UserPrefs;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecentMessageTask implements Runnable {

	private WeakReference<SharedRecentMessageHandler> handlerRef;
	private RecentMessage recentMessage;
	private String userId;
	private RecentMessageAction type;
	/**
	 * Preferences key holding the time, in millis, of the last accepted restart.
	 */
	private String restartKey 		   = "last_restart_smack_time";
	
	/**
	 * 重启smack
	 * @param handler
	 */
	public RecentMessageTask(SharedRecentMessageHandler handler) {
		handlerRef = new WeakReference<SharedRecentMessageHandler>(handler);
		type = RecentMessageAction.RESTARTSMACK;
	}
	
	public RecentMessageTask(SharedRecentMessageHandler handler, RecentMessage recentMessage, String userId) {
		handlerRef = new WeakReference<SharedRecentMessageHandler>(handler);
		// DELETE needs a non-null recentMessage, since run reads its chat id.
		type = RecentMessageAction.DELETE;
		this.userId = userId;
		this.recentMessage = recentMessage;
	}
	
	public RecentMessageTask(SharedRecentMessageHandler handler, String userId) {
		handlerRef = new WeakReference<SharedRecentMessageHandler>(handler);
		this.userId = userId;
		type = RecentMessageAction.QUERY;
	}
	
	/**
	 * @param handler
	 * @param userId
	 * @param type
	 */
	public RecentMessageTask(SharedRecentMessageHandler handler, String userId, RecentMessageAction type) {
		handlerRef = new WeakReference<SharedRecentMessageHandler>(handler);
		this.userId = userId; 
		this.type = type;
	}
	
	@Override
	public void run() {
		if(RecentMessageAction.QUERY == type) {
			queryRecent();
		}else if(RecentMessageAction.DELETE == type) {
			ChatManager.INSTANCE.clearRecentChat(recentMessage, userId);
			ChatManager.INSTANCE.deleteChatMessageResources(userId, recentMessage.getChatId());
			ChatManager.INSTANCE.deleteChatProductResources(userId, recentMessage.getChatId());
			// Re-querying after the delete sends the refreshed list as what 1.
			queryRecent();
		}else if(RecentMessageAction.RESTARTSMACK == type) {
			restartSmack();
		}else if(RecentMessageAction.SHAREDRECENT == type){
			querySharedRecent();			
		}
	}
	
	/**
	 * 重启smack服务器
	 */
	private void restartSmack(){
		Long lastRestartTime = System.currentTimeMillis();
		// A restart happens only when more than 15000 ms have passed: a stored time 10000 ms ago
		// skips it, while one 20000 ms ago saves the new time and restarts.
		Long lastHeartBeatTime = UserPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).getLong(restartKey); 
	    /* 15秒时间内只有前一个重启有效*/
	    if(lastRestartTime-lastHeartBeatTime>1000L*15){
	    	UserPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).putLong(restartKey, lastRestartTime);
	    	/*重新启动smack服务*/
		    HiApplcation.getInstance().startPushService();
		}
    	try {
    		// The pause happens whether or not a restart was started, and an interrupt only cuts
    		// it short before message 2 is sent.
    		Thread.sleep(3 * 1000);
    	} catch (Exception e) { }
		if(handlerRef.get() != null){
			SharedRecentMessageHandler handler = handlerRef.get();
			handler.sendEmptyMessage(2);
		}
	}
	
	
	
	
	private void queryRecent() {
		List<RecentMessage> list = ChatManager.INSTANCE.getRecentMessages(userId);
		RecentMessageVo vo = new RecentMessageVo();
		vo.setRecentMessages(list);
		Bundle bundle = new Bundle();
		bundle.putSerializable("recentMessageVo", vo);
		
		// The query runs even if the handler is gone; the bundle carries the list under
		// recentMessageVo together with userId.
		if(handlerRef.get() != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 1;
			bundle.putString("userId", userId);
			msg.setData(bundle);
			handlerRef.get().sendMessage(msg);
		}
		
	}
	
	/**
	 * 查询共享朗聊的列表
	 */
	private void querySharedRecent() {
		List<RecentMessage> list = ChatManager.INSTANCE.getCustomRecentMessages(userId);
		RecentMessageVo vo = new RecentMessageVo();
		vo.setRecentMessages(list);
		Bundle bundle = new Bundle();
		bundle.putSerializable("recentMessageVo", vo);
		
		if(handlerRef.get() != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 3;
			bundle.putString("userId", userId);
			msg.setData(bundle);
			handlerRef.get().sendMessage(msg);
		}
	}

}
