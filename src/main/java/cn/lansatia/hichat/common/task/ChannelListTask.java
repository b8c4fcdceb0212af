/*
 * Runs one discovery-list load off the UI thread and posts the outcome to a handler that is held
 * only weakly. The `type` value picks one of five loaders, or a delay-only case, and each loader's
 * message `what` equals that type. A loader either reads rows cached for the current user from
 * `ChatDatabase`, or calls the server, parses the list, saves it back to the database and attaches
 * it through `TempDataBundle`. Every Bundle carries "isLocal". Remote loads also carry
 * "resultState" and, for `OTHER_STATE`, the server's "resultContent". If the handler has been
 * collected, the network and database work still runs and only the message is dropped.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.EntranceType;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.ChannelAdvertisement;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.FavChannelAndAdVo;
import cn.lansatia.hichat.common.entity.vo.ActionVo;
import cn.lansatia.hichat.common.entity.vo.ChannelVo;
import cn.lansatia.hichat.common.entity.vo.CircleVo;
import cn.lansatia.hichat.common.handler.ChannelActionHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ActivityUrls;
import cn.lansatia.hichat.service.ChannelUrls;
import cn.lansatia.hichat.service.CircleApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChannelListTask implements Runnable {

	/**
	 * Weak so that a queued or running task does not keep the handler reachable; each send checks
	 * for null first.
	 */
	WeakReference<ChannelActionHandler> viewRef;
	/**
	 * Values 1 to 6 select a branch in `run` and become the message `what`; any other value does
	 * nothing.
	 */
	private int type;
	
	/**
	 * True reads only the local database with no request; false requests from the server and saves
	 * the fetched list locally.
	 */
	private boolean localOnly;

	public ChannelListTask(ChannelActionHandler v, int type,boolean localOnly) {
		this.viewRef = new WeakReference<ChannelActionHandler>(v);
		this.type = type;
		this.localOnly = localOnly;
	}

	@Override
	public void run() {
		// Read once; a null handler does not stop the loaders, it only skips the final
		// `sendMessage`. `getCurrentUser()` must be non-null here.
		ChannelActionHandler handler = viewRef.get();
		String ownerId = HiApplcation.getInstance().getCurrentUser().getId();
		switch (type) {
		case 1:
			loadAds(handler,ownerId,localOnly);
			break;
		case 2:
			loadChannels(handler,ownerId,localOnly);
			break;
		case 3:
			loadSubscribedChannels(handler,ownerId,localOnly);
			break;
		case 4:
			loadActions(handler,ownerId,localOnly);
			break;
		case 5:
			loadCircles(handler,ownerId,localOnly);
			break;
		// Sends an empty message with what 6 after half a second; an interrupt is only printed,
		// and the message is still sent.
		case 6:
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (handler != null) {
				Message m = MessageFactory.obtainMessage();
				m.what = 6;
				handler.sendMessage(m);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts what 5. In the local branch, a null list from the database leaves the VO out of the
	 * bundle, so the receiver gets "isLocal" true and no list.
	 */
	private void loadCircles(ChannelActionHandler handler, String ownerId,
			boolean localOnly) {
		Bundle data = new Bundle();
		CircleVo vo = new CircleVo();
		if(localOnly){
			data.putBoolean("isLocal", true);
			List<Circle> circles = ChatDatabase.INSTANCE.listCircles(HiApplcation.getInstance().getCurrentUser().getId());
			if (circles != null) {
				vo.setCircles(circles);
				TempDataBundle.putTemporary(data, vo);
			}
		}else{
			data.putBoolean("isLocal", false);
			String result = CircleApi.recommendCircles(ownerId, 2); 
			// The bundle is passed in, so the parser may add its own keys to it before
			// "resultState" is stored.
			int resultState = ResponseStateUtil.parseResponseCode(result, data);
			data.putInt("resultState", resultState);
			if(ResultState.SUCCESS_STATE.getValue().intValue() == resultState){
				try {
					List<Circle> circles = ApiResponseParser.parseCircleList(result);
					vo.setCircles(circles);
					// Saved under the current user's id, the same key the local branch reads with.
					ChatDatabase.INSTANCE.saveCircles(circles, HiApplcation.getInstance().getCurrentUser().getId());
					TempDataBundle.putTemporary(data, vo);
				} catch (JSONException e) {
					// Only the bundle is downgraded; the local `resultState` stays at success, so
					// the `resultContent` check below is not taken for a parse failure.
					data.putInt("resultState", ResultState.OTHER_STATE.getValue());
				} 
			}
			// Only `OTHER_STATE` gets the server's message text; success and other states carry
			// none.
			if(resultState == ResultState.OTHER_STATE.getValue()){
				data.putString("resultContent", ApiResponseParser.getContent(result));
			}
		}
		if (handler != null) {
			Message m = MessageFactory.obtainMessage();
			m.what = 5;
			m.setData(data);
			handler.sendMessage(m);
		}
	}

	/**
	 * Posts what 4; it follows the same local and remote pattern as `loadCircles`, but fetches
	 * from the recommend-discovery endpoint.
	 */
	private void loadActions(ChannelActionHandler handler, String ownerId,
			boolean localOnly) {
		Bundle data = new Bundle();
		ActionVo vo = new ActionVo();
		if (localOnly) {
			data.putBoolean("isLocal", true);
			List<Action> actions = ChatDatabase.INSTANCE.listActions(HiApplcation.getInstance().getCurrentUser().getId());
			if (actions != null) {
				vo.setActions(actions);
				TempDataBundle.putTemporary(data, vo);
			}
		} else {
			data.putBoolean("isLocal", false);
			String result = ActivityUrls.getRecommendDiscovery(ownerId);
			int resultState = ResponseStateUtil.parseResponseCode(result, data);
			data.putInt("resultState", resultState);
			if(ResultState.SUCCESS_STATE.getValue().intValue() == resultState){
				try {
					List<Action> actions = ApiResponseParser
							.parseActionList(result);
					// A null parse result becomes an empty list, so the cache and the receiver get
					// an empty list rather than nothing.
					if(actions == null){
						actions = new ArrayList<Action>();
					}
					vo.setActions(actions);
					ChatDatabase.INSTANCE.saveActions(actions, HiApplcation
							.getInstance().getCurrentUser().getId());
					TempDataBundle.putTemporary(data, vo);
				} catch (JSONException e) {
					data.putInt("resultState", ResultState.OTHER_STATE.getValue());
				}
			}
			if(resultState == ResultState.OTHER_STATE.getValue()){
				data.putString("resultContent", ApiResponseParser.getContent(result));
			}
		}
		if (handler != null) {
			Message m = MessageFactory.obtainMessage();
			m.what = 4;
			m.setData(data);
			handler.sendMessage(m);
		}
	}

	/**
	 * Posts what 3. It fetches the recommended-channel list and caches it in the
	 * discover-recommend table.
	 */
	private void loadSubscribedChannels(ChannelActionHandler handler, String ownerId,
			boolean localOnly) {
		Bundle data = new Bundle();
		ChannelVo vo = new ChannelVo();
		if(localOnly){
			data.putBoolean("isLocal", true);
			List<ChannelSimpleVo> recomChannels = ChatDatabase.INSTANCE.listDiscoverRecommendChannels(HiApplcation.getInstance().getCurrentUser().getId());
			if(recomChannels != null){
				vo.setChannels(recomChannels);
				TempDataBundle.putTemporary(data, vo);
			}
		}else{
			data.putBoolean("isLocal", false);
			String channelResult = ChannelUrls.listChannelsByRecommend(ownerId, null, true,5);
			int resultState = ResponseStateUtil.parseResponseCode(channelResult, data);
			data.putInt("resultState", resultState);
			if (ResultState.SUCCESS_STATE.getValue().intValue() == resultState) {
				try {
					List<ChannelSimpleVo> recomChannels = ApiResponseParser.parseChannelSimpleList(channelResult);
					// Null becomes an empty list, so a successful remote load always attaches a
					// VO.
					if(recomChannels == null){
						recomChannels = new ArrayList<ChannelSimpleVo>();
					}
					vo.setChannels(recomChannels);
					ChatDatabase.INSTANCE.saveDiscoverRecommendChannels(recomChannels,HiApplcation.getInstance().getCurrentUser().getId());
					TempDataBundle.putTemporary(data, vo);
				} catch (JSONException e) {
					data.putInt("resultState", ResultState.OTHER_STATE.getValue());
				}
			}
			if(resultState == ResultState.OTHER_STATE.getValue()){
				data.putString("resultContent", ApiResponseParser.getContent(channelResult));
			}
		}
		if (handler != null) {
			Message m = MessageFactory.obtainMessage();
			m.what = 3;
			m.setData(data);
			handler.sendMessage(m);
		}
	}

	/**
	 * Posts what 2. It fetches the newest channels and caches them in the discover-new table.
	 */
	private void loadChannels(ChannelActionHandler handler, String ownerId,
			boolean localOnly) {
		Bundle data = new Bundle();
		ChannelVo vo = new ChannelVo();
		if(localOnly){
			data.putBoolean("isLocal", true);
			List<ChannelSimpleVo> newChannels = ChatDatabase.INSTANCE.listDiscoverNewChannels(HiApplcation.getInstance().getCurrentUser().getId());
			if(newChannels!=null){
				vo.setChannels(newChannels);
				TempDataBundle.putTemporary(data, vo);
			}
		}else{
			data.putBoolean("isLocal", false);
			// Same arguments as the recommend call, with the newest-first endpoint instead.
			String result = ChannelUrls.listChannelsByNewest(ownerId, null, true, 5);
			int resultState = ResponseStateUtil.parseResponseCode(result, data);
			data.putInt("resultState", resultState);
			if (ResultState.SUCCESS_STATE.getValue().intValue() == resultState) {
				try {
					List<ChannelSimpleVo> newChannels = ApiResponseParser.parseChannelSimpleList(result);
					if(newChannels == null){
						newChannels = new ArrayList<ChannelSimpleVo>();
					}
					vo.setChannels(newChannels);
					ChatDatabase.INSTANCE.saveDiscoverNewChannels(newChannels, HiApplcation.getInstance().getCurrentUser().getId());
					TempDataBundle.putTemporary(data, vo);
				} catch (JSONException e) {
					data.putInt("resultState", ResultState.OTHER_STATE.getValue());
				}
			}
			if(resultState == ResultState.OTHER_STATE.getValue()){
				data.putString("resultContent", ApiResponseParser.getContent(result));
			}
		}
		if (handler != null) {
			Message m = MessageFactory.obtainMessage();
			m.what = 2;
			m.setData(data);
			handler.sendMessage(m);
		}
	}

	/**
	 * Posts what 1. Unlike the other loaders, a null remote list means nothing is attached or
	 * saved, and a failure sets "resultType" instead of changing "resultState".
	 */
	private void loadAds(ChannelActionHandler handler, String ownerId,
			boolean localOnly) {
		Bundle data = new Bundle();
		FavChannelAndAdVo vo = new FavChannelAndAdVo();
		if(localOnly){
			data.putBoolean("isLocal", true);
			List<ChannelAdvertisement> ads = ChatDatabase.INSTANCE.listChannelAdvertisements(HiApplcation.getInstance().getCurrentUser().getId());
			if(ads != null){
				vo.setAd(ads);
				TempDataBundle.putTemporary(data, vo);
			}
		}else{
			data.putBoolean("isLocal", false);
			// Requests ads for the channel entrance.
			String adResult = ChannelUrls.getAds(EntranceType.CHANNEL.getValue(),ownerId); // 频道广告
			int resultState = ResponseStateUtil.parseResponseCode(adResult, data);
			data.putInt("resultState", resultState);
			if(ResultState.SUCCESS_STATE.getValue().intValue() == resultState){
				try {
					List<ChannelAdvertisement> ads = ApiResponseParser.parseChannelAdvertisementList(adResult);
					if(ads != null){
						vo.setAd(ads);
						TempDataBundle.putTemporary(data, vo);
						// The VO is attached before the save, so if the save throws, the list is
						// still in the bundle when the catch runs.
						ChatDatabase.INSTANCE.saveChannelAdvertisements(vo.getAd(), ownerId);
					}
				} catch (Exception e) {
					// Catches any exception, not just JSON errors. "resultState" stays at success,
					// and the error shows only under "resultType".
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}
			if(resultState == ResultState.OTHER_STATE.getValue()){
				data.putString("resultContent", ApiResponseParser.getContent(adResult));
			}
		}
		if(handler != null){
			Message m = MessageFactory.obtainMessage();
			m.what = 1;
			m.setData(data);
			handler.sendMessage(m);
		}
		
	}

}
