/*
 * Performs one action on another user's card from a worker thread: loading their profile and
 * topics, shielding or unshielding them, or following or unfollowing them. The constructor fixes
 * the action, run dispatches on it, and each action sends one message to the weakly held
 * UserCardHandler if it still exists. Successful outcomes are written locally first, topics into
 * ChatDatabase and card state into UserCardCache, and only then is the handler told.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.vo.UserInfoAndTopicsVo;
import cn.lansatia.hichat.common.handler.UserCardHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.UserApi;
import cn.lansatia.hichat.service.UserRelationApi;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;

/**
 * Runs one user-card action chosen by the constructor. Each action replies with its own what:
 * query 1, shield 2, attention 3, cancel attention 4, cancel shield 5 (the handler's codes).
 */
public class UserAttentionTask implements Runnable {

	private WeakReference<UserCardHandler> viewRef;

	/**
	 * Topics the screen already shows; when paging, the id of the last element anchors the next
	 * request.
	 */
	private List<Topic> topics;
	private UserAction action;
	private boolean refresh;
	private String userId;
	private int pageSize = 3;
	/**
	 * Card used by follow and unfollow, which read its id and update its attention flag in place.
	 */
	private UserCard userCard;

	/**
	 * 设置或取消屏蔽用户
	 * 
	 * @param h
	 * @param userId
	 * @param action
	 */
	public UserAttentionTask(UserCardHandler h, String userId, UserAction action) {
		this.viewRef = new WeakReference<UserCardHandler>(h);
		this.userId = userId;
		this.action = action;
	}

	/**
	 * 查询用户信息和用户话题
	 * 
	 * @param h
	 * @param topics
	 * @param refresh
	 * @param userId
	 */
	public UserAttentionTask(UserCardHandler h, List<Topic> topics, boolean refresh, String userId) {
		this.viewRef = new WeakReference<UserCardHandler>(h);
		this.topics = topics;
		this.refresh = refresh;
		this.userId = userId;
		this.action = UserAction.QUERY;
	}
	
	
	/**
	 * 关注或取消关注用户
	 * @param h
	 * @param attention
	 * @param task
	 */
	public UserAttentionTask(UserCardHandler h, UserCard task,boolean attention) {
		// This constructor sets userCard but not userId; follow and unfollow take the id from the
		// card instead.
		this.viewRef = new WeakReference<UserCardHandler>(h);
		this.userCard = task;
		if(attention){
			this.action = UserAction.ATTENTION;
		}else{
			this.action = UserAction.CANCELATTENTION;
		}
	}

	@Override
	public void run() {
		if (action == UserAction.QUERY) {
			queryTopics();
		} else if (action == UserAction.SHIELD) {
			shieldUser();
		} else if (action == UserAction.ATTENTION) {
			attention();
		} else if (action == UserAction.CANCELSHIELD) {
			cancelShield();
		} else if (action == UserAction.CANCELATTENTION) {
			cancelAttention();
		}

	}

	/**
	 * 查询用户信息和用户话题
	 */
	private void queryTopics() {
		Bundle bundle = new Bundle();
		Long lastId =null;
		// A refresh, or an empty list, sends a null lastId; otherwise the last shown topic's id is
		// the anchor. For example, with topic ids 40, 35, 30 already shown, the next page is
		// requested from 30.
		if (!refresh&&topics.size() > 0) {
			lastId = topics.get(topics.size() - 1).getId();
		}
		String json = UserRelationApi.getUserInfoAndTopics(userId, refresh, lastId);
		if (ResponseStateUtil.parseResponseState(json, bundle)) {
			try {
				if (refresh) {
					// Cached topics by this creator are cleared before the fresh page is saved.
					// This happens before parsing, so a parse error after a successful response
					// still leaves them cleared.
					ChatDatabase.INSTANCE.deleteTopicsByCreator(userId);
				}

				UserInfoAndTopicsVo vo = ApiResponseParser.parseUserInfoAndTopicsVo(json);

				// Carries the refresh flag back to the handler with the result.
				bundle.putBoolean("runIsUp", refresh);
				if (vo != null) {
					// Either at least one topic or non-null user info counts as a result, so a
					// profile with no topics still gives hasResult true.
					boolean hasRstult = false;
					if (vo.getTopic() != null && vo.getTopic().size() > 0) {
						hasRstult = true;
					} else if (vo.getInfo() != null) {
						hasRstult = true;
					}
					if (hasRstult) {
						bundle.putBoolean("hasResult", true);
						bundle.putSerializable("userInfoAndTopicsVo", vo);

						if (vo.getTopic() != null && vo.getTopic().size() > 0) {
							ChatDatabase.INSTANCE.saveTopicList(vo.getTopic());
						}
					} else {
						bundle.putBoolean("hasResult", false);
					}

					if (vo.getInfo() != null) {
						// User info is cached whether or not any topics came back.
						UserCardCache.INSTANCE.saveUserCard(vo.getInfo());
					}

				} else {
					bundle.putBoolean("hasResult", false);
				}
			} catch (Exception e) {
				bundle.putInt("resultType", ApiResultCode.Error.getCode());
			}
		}

		UserCardHandler h = viewRef.get();
		if (h != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 1;
			msg.setData(bundle);
			h.sendMessage(msg);
		}

	}

	/**
	 * @Title: shieldUser
	 * @Description: 屏蔽用户
	 */
	private void shieldUser() {
		Bundle bundle = new Bundle();
		String json = UserApi.shieldUser(HiApplcation.getInstance().getCurrentUser().getId(), userId);

		try {
			// The server's 603 state also counts as shielded, and getState is only read when
			// parseResponseState reports failure. If reading the state throws, the cache is left
			// alone, but the reply with what 2 is still sent.
			if (ResponseStateUtil.parseResponseState(json, bundle) || 603 == ApiResponseParser.getState(json)) {
				UserCardCache.INSTANCE.updateShield(userId, HiApplcation.getInstance().getCurrentUser().getId(), true);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		UserCardHandler h = viewRef.get();
		if (h != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 2;
			msg.setData(bundle);
			h.sendMessage(msg);
		}

	}

	/**
	 * @Title:cancelShield
	 * @Description: 取消屏蔽
	 */
	private void cancelShield() {
		Bundle bundle = new Bundle();
		String json = UserApi.unshieldUser(HiApplcation.getInstance().getCurrentUser().getId(), userId);
		try {
			// Same shape as shieldUser, except that state 601 also counts as unshielded.
			if (ResponseStateUtil.parseResponseState(json, bundle) || 601 == ApiResponseParser.getState(json)) {
				UserCardCache.INSTANCE.updateShield(userId, HiApplcation.getInstance().getCurrentUser().getId(), false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		UserCardHandler h = viewRef.get();
		if (h != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 5;
			msg.setData(bundle);
			h.sendMessage(msg);
		}

	}
	
	/**
	 * 取消该用户的关注
	 */
	private void cancelAttention() {
		Bundle bundle = new Bundle();
		String json = UserRelationApi.cancelAttention(HiApplcation.getInstance().getCurrentUser().getId(), userCard.getId());
		boolean success = ResponseStateUtil.parseResponseState(json, bundle);
		// Reads back the code that parseResponseState stored under resultType; Bundle.getInt gives
		// 0 when the key is absent. A stored 601 also counts as unfollowed.
		int errcode = bundle.getInt("resultType");
		if (success || errcode == 601) {
			userCard.setAttention(false);
			try {
				UserCardCache.INSTANCE.saveUserCard(userCard);
				// After the card is saved, the local topic types for this creator are reset for
				// the current user.
				ChatDatabase.INSTANCE.resetTopicType(userCard.getId(), HiApplcation.getInstance().getCurrentUser().getId());
			} catch (com.c.a.c.b_2 e) {
				e.printStackTrace();
			}

		}

		UserCardHandler h = viewRef.get();
		if (h != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 4;
			msg.setData(bundle);
			h.sendMessage(msg);
		}
	}
	
	
	/**
	 * 添加对该用户的关注
	 */
	private void attention() {
		Bundle bundle = new Bundle();
		String json = UserRelationApi.addAttention(HiApplcation.getInstance().getCurrentUser().getId(), userCard.getId());
		boolean success = ResponseStateUtil.parseResponseState(json, bundle);
	    int errcode =	bundle.getInt("resultType");
		// Mirrors cancelAttention: success or a stored 601 marks the card as followed, saves it
		// and resets the local topic types.
		if (success || errcode==601) {
			userCard.setAttention(true);
			try {
				UserCardCache.INSTANCE.saveUserCard(userCard);
				ChatDatabase.INSTANCE.resetTopicType(userCard.getId(), HiApplcation.getInstance().getCurrentUser().getId());
			} catch (com.c.a.c.b_2 e) {
				e.printStackTrace();
			}
		}

		UserCardHandler h = viewRef.get();
		if (h != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 3;
			msg.setData(bundle);
			h.sendMessage(msg);
		}
	}
	


}
