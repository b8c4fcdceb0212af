/*
 * Runs one circle-detail request, chosen by a FetchType, on a worker thread and posts the outcome
 * to a weakly held CircleDetailHandler. Each branch builds a Bundle from
 * ResponseStateUtil.parseResponseCode. On success it attaches parsed entities through
 * TempDataBundle, on OTHER_STATE it adds "resultContent", and it sends a message code fixed per
 * request. DETAIL, QUERY_CHANNEL, ACTION and QUERY_PRODUCT first check connectivity and, when
 * offline, post a code 500 ms later without making a request. JOIN_CIRCLE and CANCEL_CIRCLE call
 * the API directly.
 */
package cn.lansatia.hichat.common.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.CreateChannelPower;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.handler.CircleDetailHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.CircleApi;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 圈子详情单个请求任务
 */
public class FetchTask implements Runnable {

	private Long targetId;
	private String sessionKey;
	private FetchType type;
	private WeakReference<CircleDetailHandler> activityRef;
	/**
	 * lastId, runIsUp and pageSize are read only by queryChannels; the short constructor leaves
	 * them at null, false and 0.
	 */
	private Long lastId;
	private boolean runIsUp;
	private int pageSize;
	
	/**
	 * For every type except QUERY_CHANNEL, which needs the paging arguments of the longer
	 * constructor.
	 */
	public FetchTask(Long targetId, String sessionKey,FetchType fetchType, CircleDetailHandler circleDetailHandler){
		this.targetId = targetId;
		this.sessionKey = sessionKey;
		this.type = fetchType;
		this.activityRef = new WeakReference<CircleDetailHandler>(circleDetailHandler);
	}
	
	public FetchTask(Long targetId, String sessionKey,Long lastId,boolean runUp, int pageSize,FetchType fetchType, CircleDetailHandler circleDetailHandler){
		this.targetId = targetId;
		this.sessionKey = sessionKey;
		this.type = fetchType;
		this.lastId = lastId;
		this.runIsUp = runUp;
		this.pageSize = pageSize;
		this.activityRef = new WeakReference<CircleDetailHandler>(circleDetailHandler);
	}
	
	@Override
	public void run() {
		if(type == FetchType.DETAIL){
			queryDetail();
		}else if(type == FetchType.QUERY_CHANNEL){
			queryChannels();
		}else if(type == FetchType.ACTION){
			queryActions();
		}else if(type == FetchType.GET_CREATE_CHANNEL_POWER){
			queryCreatePower();
		}else if(type == FetchType.JOIN_CIRCLE){
			joinCircle();
		}else if(type == FetchType.CANCEL_CIRCLE){
			cancelCircle();
		}else if(type == FetchType.QUERY_PRODUCT){
			queryProducts();
		}
	}
	
	/**
	 * Replies with what 8; apart from the parsed state, only OTHER_STATE adds anything, namely
	 * "resultContent".
	 */
	private void cancelCircle() {
		Bundle data = new Bundle();
		String responseStr = CircleApi.leaveCircle(targetId, sessionKey);
		int result = ResponseStateUtil.parseResponseCode(responseStr, data);
		if(ResultState.SUCCESS_STATE.getValue().intValue() == result){
		}else if(ResultState.OTHER_STATE.getValue().intValue() == result){
			data.putString("resultContent", ApiResponseParser.getContent(responseStr));
		}
		if(activityRef.get() != null){
			Message message = MessageFactory.obtainMessage();
			message.what = 8;
			message.setData(data);
			activityRef.get().sendMessage(message);
		}
	}

	/**
	 * Replies with what 7. On success "numberMan" holds the member count taken from the response
	 * content; if that value cannot be read as an int, the key is simply absent.
	 */
	private void joinCircle() {
		Bundle data = new Bundle();
		String responseStr = CircleApi.joinCircle(targetId, sessionKey);
		int result = ResponseStateUtil.parseResponseCode(responseStr, data);
		if(ResultState.SUCCESS_STATE.getValue().intValue() == result){
			try{
				int count = ApiResponseParser.getContentInt(responseStr);
				data.putInt("numberMan", count);
			}catch(Exception e){
				
			}
		}else if(ResultState.OTHER_STATE.getValue().intValue() == result){
			// 604: the member count is still returned with this result type
			if(data.getInt("resultType") == 604){
				try{
					int count = ApiResponseParser.getContentInt(responseStr);
					data.putInt("numberMan", count);
				}catch(Exception e){
					
				}
			}
			// Added for every OTHER_STATE, so a 604 reply carries both the count and the content
			// text.
			data.putString("resultContent", ApiResponseParser.getContent(responseStr));
		}
		if(activityRef.get() != null){
			Message message = MessageFactory.obtainMessage();
			message.what = 7;
			message.setData(data);
			activityRef.get().sendMessage(message);
		}
	}

	/**
	 * Replies with what 6, carrying the list of CreateChannelPower entries when parsing returns
	 * one; a parse exception replaces "resultType" with the Error code.
	 */
	private void queryCreatePower() {
		Bundle data = new Bundle();
		String responseStr = CircleApi.getCirclePowerInfo(targetId, sessionKey);
		int result = ResponseStateUtil.parseResponseCode(responseStr, data);
		if(ResultState.SUCCESS_STATE.getValue().intValue() == result){
			try{
				List<CreateChannelPower> createChannelPowerList = ApiResponseParser.parseCreateChannelPowerList(responseStr);
				if(createChannelPowerList != null){
					TempDataBundle.putTemporary(data,createChannelPowerList);
				}
			}catch(Exception e){
				data.putInt("resultType", ApiResultCode.Error.getCode());
			}
		}else if(ResultState.OTHER_STATE.getValue().intValue() == result){
			data.putString("resultContent", ApiResponseParser.getContent(responseStr));
		}
		if(activityRef.get() != null){
			Message message = MessageFactory.obtainMessage();
			message.what = 6;
			message.setData(data);
			activityRef.get().sendMessage(message);
		}
	}

	/**
	 * Replies with what 4 when online. When offline it sends what 5 after 500 ms, the same offline
	 * code used by queryProducts.
	 */
	private void queryActions() {
		Bundle data = new Bundle();
		Context ctx = HiApplcation.getInstance().getApplicationContext();
		if(NetworkUtil.isNetworkAvailable(ctx)){
			String responseStr = CircleApi.listRecommendActivitiesByCircle(targetId, sessionKey);
			int result = ResponseStateUtil.parseResponseCode(responseStr, data);
			if(ResultState.SUCCESS_STATE.getValue().intValue() == result){
				try{
					List<Action> actionList = ApiResponseParser.parseActionList(responseStr);
					if(actionList != null){
						TempDataBundle.putTemporary(data,actionList);
					}
				}catch(Exception e){
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}else if(ResultState.OTHER_STATE.getValue().intValue() == result){
				data.putString("resultContent", ApiResponseParser.getContent(responseStr));
			}
			if(activityRef.get() != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 4;
				message.setData(data);
				activityRef.get().sendMessage(message);
			}
		}else{
			if(activityRef.get() != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 5;
				message.setData(data);
				activityRef.get().sendMessageDelayed(message, 500);
			}
		}
	}
	
	/**
	 * Online replies use what 9 with the parsed Product list; offline uses what 5 delayed by 500
	 * ms, so the handler cannot tell which of the two requests lacked a network.
	 */
	private void queryProducts() {
		Bundle data = new Bundle();
		Context ctx = HiApplcation.getInstance().getApplicationContext();
		if(NetworkUtil.isNetworkAvailable(ctx)){
			String responseStr = CircleApi.listRecommendProductsByCircle(targetId, sessionKey);
			int result = ResponseStateUtil.parseResponseCode(responseStr, data);
			if(ResultState.SUCCESS_STATE.getValue().intValue() == result){
				try{
					List<Product> productList = ApiResponseParser.parseProductList(responseStr);
					if(productList != null){
						TempDataBundle.putTemporary(data, productList);
					}
				}catch(Exception e){
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}else if(ResultState.OTHER_STATE.getValue().intValue() == result){
				data.putString("resultContent", ApiResponseParser.getContent(responseStr));
			}
			if(activityRef.get() != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 9;
				message.setData(data);
				activityRef.get().sendMessage(message);
			}
		}else{
			if(activityRef.get() != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 5;
				message.setData(data);
				activityRef.get().sendMessageDelayed(message, 500);
			}
		}
	}

	/**
	 * Online replies use what 2 with the parsed Circle. Offline sends what 1 after 500 ms, the
	 * same offline code as queryChannels.
	 */
	private void queryDetail(){
		Bundle data = new Bundle();
		Context ctx = HiApplcation.getInstance().getApplicationContext();
		if(NetworkUtil.isNetworkAvailable(ctx)){
			String responseStr = CircleApi.getCircleInfo(targetId, sessionKey);
			int result = ResponseStateUtil.parseResponseCode(responseStr, data);
			if(ResultState.SUCCESS_STATE.getValue().intValue() == result){
				try{
					Circle circle = ApiResponseParser.parseCircle(responseStr);
					if(circle != null){
						TempDataBundle.putTemporary(data, circle);
					}
				}catch(Exception e){
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}else if(ResultState.OTHER_STATE.getValue().intValue() == result){
				data.putString("resultContent", ApiResponseParser.getContent(responseStr));
			}
			if(activityRef.get() != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 2;
				message.setData(data);
				activityRef.get().sendMessage(message);
			}
		}else{
			if(activityRef.get() != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 1;
				message.setData(data);
				activityRef.get().sendMessageDelayed(message, 500);
			}
		}
	}
	
	/**
	 * Pages channels from lastId in the direction given by runIsUp, with pageSize items per page.
	 * Online replies use what 3; offline sends what 1 after 500 ms.
	 */
	private void queryChannels(){
		Bundle data = new Bundle();
		Context ctx = HiApplcation.getInstance().getApplicationContext();
		if(NetworkUtil.isNetworkAvailable(ctx)){
			String responseStr = CircleApi.listChannelsByCircle(targetId,sessionKey,lastId,runIsUp,pageSize);
			int result = ResponseStateUtil.parseResponseCode(responseStr, data);
			if(ResultState.SUCCESS_STATE.getValue().intValue() == result){
				try{
					List<ChannelSimpleVo> channels = ApiResponseParser.parseChannelSimpleList(responseStr);
					if(channels != null){
						TempDataBundle.putTemporary(data, channels);
						// runIsUp is echoed back so the handler knows which end of the list the
						// page belongs to; "hasResult" is false for an empty page, e.g. zero
						// channels gives hasResult=false with an empty list attached.
						data.putBoolean("runIsUp", runIsUp);
						if(channels != null && channels.size() > 0){
							 data.putBoolean("hasResult", true);
						 }else{
							 data.putBoolean("hasResult", false);
						 }
					}
				}catch(Exception e){
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}else if(ResultState.OTHER_STATE.getValue().intValue() == result){
				data.putString("resultContent", ApiResponseParser.getContent(responseStr));
			}
			if(activityRef.get() != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 3;
				message.setData(data);
				activityRef.get().sendMessage(message);
			}
		}else{
			if(activityRef.get() != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 1;
				message.setData(data);
				activityRef.get().sendMessageDelayed(message, 500);
			}
		}
	}

}
