/*
 * Runs one circle, channel, topic or sign-in operation on a worker thread and posts the outcome to
 * a weakly held ChannelTopicHandler. Each constructor fills only the fields its operation reads,
 * and run dispatches on the TaskType to one private method. Each of these methods builds a Bundle
 * and lets ResponseStateUtil classify the server reply into it. It then adds parsed data through
 * TempDataBundle or MemoryCache and sends a Message whose what code names the operation. The
 * circle-channel query compares a server data version with the current user's to choose between an
 * incremental update of cached lists and a full reload.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.FeedTab;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ChannelByCricle;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.SignIn;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.vo.CircleChannel;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.handler.ChannelTopicHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MemoryCache;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.ChannelUrls;
import cn.lansatia.hichat.service.CircleApi;
import cn.lansatia.hichat.service.TopicApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class CircleChannelTask implements Runnable{
	/**
	 * Weak so a queued task never keeps the handler alive; each send first checks that it still
	 * exists and otherwise drops the result.
	 */
	private WeakReference<ChannelTopicHandler> callbackRef;
	private TaskType type;
	private String token;
	private ChannelByCricle channel;
	/**
	 * circleMap and channelList hold what the caller already has; queryCircleChannels tries the
	 * incremental path only when both are non-empty.
	 */
	private HashMap<Long, Circle> circleMap;
	private List<ChannelByCricle> channelList;
	private Circle circle;
	private String keyword;
	private boolean up;
	/**
	 * Read only by the offline branch of queryMyCareChannels, as the starting point for reading
	 * topics from the local database.
	 */
	private Long cursor;
	private int pageNo;

	/**
	 * Fixes the type to CANCEL_CIRCLE; circle must be non-null because cancelCircle reads its id.
	 */
	public CircleChannelTask(Circle circle, String token, ChannelTopicHandler handler){
		this.circle = circle;
		this.token = token;
		this.callbackRef = new WeakReference<ChannelTopicHandler>(handler);
		this.type = TaskType.CANCEL_CIRCLE;
	}
	
	
   /**
    * Fixes the type to CANCEL_FAVCHANNEL; with a null channel run sends nothing.
    */
   public CircleChannelTask(ChannelTopicHandler handler,ChannelByCricle channel, String token){
	   this.callbackRef = new WeakReference<ChannelTopicHandler>(handler);
	   this.channel = channel;
	   this.token = token;
	   this.type = TaskType.CANCEL_FAVCHANNEL;
	}
   
   /**
    * Supplies the cached circleMap and channelList read by the QUERY_CIRCLE_CHANNEL path; the type
    * is taken as given.
    */
   public CircleChannelTask(ChannelTopicHandler handler, TaskType type, String token,  
		   HashMap<Long, Circle> circleMap, List<ChannelByCricle> channelList){
	   this.callbackRef = new WeakReference<ChannelTopicHandler>(handler);
	   this.token = token;
	   this.type = type;
	   this.circleMap = circleMap;
	   this.channelList = channelList;
  }
   
   /**
    * Supplies the paging inputs read by queryMyCareChannels; the type is taken as given.
    */
   public CircleChannelTask(ChannelTopicHandler handler, String keyword, boolean up, int pageNo,
		   String token, Long cursor, TaskType type){
	   this.callbackRef = new WeakReference<ChannelTopicHandler>(handler);
	   this.keyword = keyword;
	   this.up = up;
	   this.token = token;
	   this.cursor = cursor;
	   this.pageNo = pageNo;
	   this.type = type;
   }

   @Override
   public void run() {
       // At most one branch runs per task; a type not matched here makes run return without
       // posting anything.
       if(type == TaskType.CANCEL_FAVCHANNEL) cancelFavChannel();
       else if(type == TaskType.SIGNIN) signIn();
       else if(type == TaskType.QUERY_CIRCLE_CHANNEL) queryCircleChannels();
       else if(type == TaskType.QUERY_MY_CARE_CHANNEL) queryMyCareChannels();
       else if(type == TaskType.CANCEL_CIRCLE) cancelCircle();
       else if(type == TaskType.INVAILED_NETWORK) notifyInvalidNetwork();
	}
   
   private void notifyInvalidNetwork(){
		Bundle bundle = new Bundle();
		try{
			// Delays the reply by 500 ms on the worker thread; an interrupt just ends the wait
			// early, and message 21 with an empty Bundle is still sent.
			Thread.sleep(500);
		}catch(InterruptedException e){}
		ChannelTopicHandler handler = callbackRef.get();
		if(handler != null){
			Message message = MessageFactory.obtainMessage();
			message.what = 21;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}
   
   
   private void cancelCircle(){
	   Bundle bundle = new Bundle();
	   // No connectivity check is made here; on success the circle itself is attached so the
	   // handler knows which circle message 19 is about.
	   String result = CircleApi.leaveCircle(circle.getId(), token);
	   
	   int parseCode = ResponseStateUtil.parseResponseCode(result, bundle);
	   if(ResultState.SUCCESS_STATE.getValue() == parseCode){
		   TempDataBundle.putTemporary(bundle, circle);
	   } else if(ResultState.OTHER_STATE.getValue() == parseCode){
			bundle.putString("resultContent", ApiResponseParser.getContent(result));
	   }
	   
	   ChannelTopicHandler handler = callbackRef.get();
	   if(handler != null){
		   Message message = MessageFactory.obtainMessage();
		   message.what = 19;
		   message.setData(bundle);
		   handler.sendMessage(message);
	   }
	   
   }

   
   
   private void queryMyCareChannels(){
	   Bundle bundle = new Bundle();
	   // Written first so it reaches the handler on both the online and the offline path.
	   bundle.putBoolean("isUp", up);
		if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
			
			// Tells the handler whether the data came from the server (true) or from the local
			// database (false).
			bundle.putBoolean("network", true);
			
			String result = TopicApi.listAttentionTopics(HiApplcation.getInstance().getCurrentUser().getId(), keyword, up, pageNo);
			
			int parseCode = ResponseStateUtil.parseResponseCode(result, bundle);
			
			if (parseCode == ResultState.SUCCESS_STATE.getValue()) {
				try {
					TopicVo topicVo = ApiResponseParser.parseTopicVo(result);
					if(topicVo == null) { bundle.putBoolean("system_error", true); }
					else {
						// Stores the fetched topics under the MYCARE tab, which is where the
						// offline branch below reads them from.
						ChatDatabase.INSTANCE.saveTopicListWithType(topicVo.getTopicList(), FeedTab.MYCARE.getValue());
						bundle.putBoolean("success", true);
						TempDataBundle.putTemporary(bundle, topicVo); 
					}
				} catch (Exception e) {
					bundle.putBoolean("system_error", true);
				}
			} else if(parseCode == ResultState.FILTER_STATE.getValue()){
				bundle.putBoolean("system_tip", true);
			} else{
				try{
					String str = ApiResponseParser.getContent(result);		
			        if(StringUtils.isNotEmpty(str)) { bundle.putBoolean("other_tip", true);
			        bundle.putString("tip", str);
			        }
			        else bundle.putBoolean("system_error", true);
			    }catch(Exception e){
				     bundle.putBoolean("system_error", true);
			    }
			}
		} else {
			bundle.putBoolean("network", false);
			try {
				// Offline fallback reads the current user's MYCARE topics from the database
				// starting at cursor and wraps them in a TopicVo, so the handler gets the same
				// type as online.
				List<Topic> topicList = ChatDatabase.INSTANCE.listTopicsByType(HiApplcation.getInstance().getCurrentUser().getId(), cursor, FeedTab.MYCARE.getValue());
				if (topicList != null) { 
					TopicVo topicVo = new TopicVo(); topicVo.setTopicList(topicList);
					TempDataBundle.putTemporary(bundle, topicVo);
					bundle.putBoolean("hasResult", true);
				} else {
					bundle.putBoolean("hasResult", false);
				}
			} catch (Exception e) {
				bundle.putInt("resultType", ApiResultCode.Error.getCode());
			}
		}

		ChannelTopicHandler handler = callbackRef.get();
		if (handler != null) {
			Message message = MessageFactory.obtainMessage();
			message.what = 18;
			message.setData(bundle);
			handler.sendMessage(message);
		}
   }

   /**
    * Copies each CircleChannel's summary fields into a new Circle keyed by id; if two entries
    * share an id the later one replaces the earlier, and an empty list gives an empty map.
    */
   private HashMap<Long, Circle> toCircleMap(List<CircleChannel> circlesVo){
	   HashMap<Long, Circle> result = new HashMap<Long, Circle>();
	   for(int i = 0; i <= circlesVo.size() - 1; i++){
		   Circle circle = new Circle();
		   CircleChannel circleVo = circlesVo.get(i);
		   circle.setId(circleVo.getId()); 
		   circle.setName(circleVo.getName());
		   circle.setPictureSmall(circleVo.getPictureSmall());
		   circle.setCountMan(circleVo.getCountMan());
		   circle.setCountChannel(circleVo.getCountChannel());
		   circle.setCountActivity(circleVo.getCountActivity());
		   circle.setLastModifyTime(circleVo.getLastModifyTime());
		   circle.setNumberMan(circleVo.getNumberMan());
		   result.put(circle.getId(), circle);
	   }
	   return result;
   }
   
   /**
    * Flattens every circle's channels into one list, collected channels before recommended ones
    * within each circle, tagging each with its circle id and a recommendation flag. Example:
    * circle 5 with two collected and one recommended channel yields three entries with circleId 5
    * and flags false, false, true. The input channel objects are modified and added as they are.
    */
   private List<ChannelByCricle> collectChannels(List<CircleChannel> circlesVo){
	   List<ChannelByCricle> result = new ArrayList<ChannelByCricle>();
	   for(int i = 0; i <= circlesVo.size() - 1; i++){
		   CircleChannel circleVo = circlesVo.get(i);
		   List<ChannelByCricle> channelCollectList = circleVo.getChannelCollectList();
		   if(channelCollectList != null && channelCollectList.size() != 0){
			   for(int j = 0; j <= channelCollectList.size() - 1; j++){
				   ChannelByCricle channelByCircle = channelCollectList.get(j);
				   channelByCircle.setRecommendChannel(false);
				   channelByCircle.setCircleId(circleVo.getId());
				   result.add(channelByCircle);
			   }
		   }
		   
		   List<ChannelByCricle> channelRecommendList = circleVo.getChannelRecommendList();
		   if(channelRecommendList != null && channelRecommendList.size() != 0){
			   for(int j = 0; j <= channelRecommendList.size() - 1; j++){
				   ChannelByCricle channelByCircle = channelRecommendList.get(j);
				   channelByCircle.setRecommendChannel(true);
				   channelByCircle.setCircleId(circleVo.getId());
				   result.add(channelByCircle);
			   }
		   }
		   
	   }
	   return result;
   }
   
	private void queryCircleChannels() {
		Bundle bundle = new Bundle();
		
		// The incremental path needs both cached collections; if either is null or empty the full
		// home data is reloaded and the stored data version is left alone.
		if (channelList != null && channelList.size() != 0 && circleMap != null && circleMap.size() != 0) {
			String version = CircleApi.getHomeVersion(token);
			int parseCode = ResponseStateUtil.parseResponseCode(version, bundle);
			if (ResultState.SUCCESS_STATE.getValue() == parseCode) {
				try{
					// Example: server version 7 with user data version 7 takes the incremental
					// path; server version 8 reloads everything and records 8; a null parsed
					// version reloads and records -1. Any exception here falls back to a reload
					// that keeps the old version.
					if (ApiResponseParser.parseInteger(version) != null
							&& ApiResponseParser.parseInteger(version) == HiApplcation
									.getInstance().getCurrentUser().getDataVersion()) {
						notifyCircleChannelsCached();
					} else if (ApiResponseParser.parseInteger(version) != null) {
						fetchCircleChannels(true,
								ApiResponseParser.parseInteger(version));
					} else {
						fetchCircleChannels(true, -1);
					}
				} catch(Exception ex){
					fetchCircleChannels(false, -1);
				}
			}else if(parseCode == ResultState.FILTER_STATE.getValue()){
				bundle.putBoolean("system_tip", true);
				ChannelTopicHandler handler = callbackRef.get();
				if (handler != null) {
					Message message = MessageFactory.obtainMessage();
					message.what = 20;
					message.setData(bundle);
					handler.sendMessage(message);
				}
				
			}else {
				fetchCircleChannels(false, -1);
			}
		} else {
			fetchCircleChannels(false, -1);
		}

	}
	
	/**
	 * Sends the cached circles and channels with the request, merges the reply into the database
	 * through updateCircleChannels, and reports with message 17, the same code fetchCircleChannels
	 * uses.
	 */
	private void notifyCircleChannelsCached(){
		Bundle bundle = new Bundle();
		String result = CircleApi.getHomeAdditionAll(token, circleMap, channelList);
		boolean parseState = ResponseStateUtil.parseResponseState(result, bundle);
		
		if(parseState){
		   try{	
			List<CircleChannel> circlesVo = ApiResponseParser.parseCircleChannelList(result);
			
		    List<CircleChannel> realCircles = ChatDatabase.INSTANCE.updateCircleChannels(circlesVo, token);
			    if(realCircles != null){
			    // The circle map travels in the Bundle through TempDataBundle, while the channel
			    // list goes into MemoryCache under key1, whose value is put in the Bundle for the
			    // handler to look up.
			    TempDataBundle.putTemporary(bundle, toCircleMap(realCircles));
			    List<ChannelByCricle> channels = collectChannels(realCircles);
			    String key1 = System.currentTimeMillis() + ChannelByCricle.class.getName();
			    bundle.putString("key1", key1);
			    MemoryCache.INSTANCE.put(key1, channels);
			    bundle.putBoolean("hasResult", true);
			    
		    } else bundle.putBoolean("hasResult", false);
		   }catch(Exception e){
			   bundle.putBoolean("hasResult", false);
		   } 
		}
		ChannelTopicHandler handler = callbackRef.get();
		if (handler != null) {
			Message message = MessageFactory.obtainMessage();
			message.what = 17;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}
	
	/**
	 * dataVersion says whether version should be stored on the current user; it is stored only
	 * after the reload has been parsed and saved with a non-null result, so a failed reload keeps
	 * the old version.
	 */
	private void fetchCircleChannels(boolean dataVersion, int version) {
		Bundle bundle = new Bundle();

		String result = CircleApi.getHomeAll(token);
		boolean parseState = ResponseStateUtil.parseResponseState(result,
				bundle);
		
		if (parseState) {
			try {
				List<CircleChannel> circlesVo = ApiResponseParser
						.parseCircleChannelList(result);
				List<CircleChannel> realCircles = ChatDatabase.INSTANCE
						.saveCircleChannels(circlesVo, token);
				if (realCircles != null) {
					TempDataBundle.putTemporary(bundle,
							toCircleMap(realCircles));
					List<ChannelByCricle> channels = collectChannels(realCircles);
					// key1 joins the current time in milliseconds with the class name, so two keys
					// made in the same millisecond would be equal; the 1 ms pause separates them.
					Thread.sleep(1);
					String key1 = System.currentTimeMillis()
							+ ChannelByCricle.class.getName();
					bundle.putString("key1", key1);
					MemoryCache.INSTANCE.put(key1, channels);
					bundle.putBoolean("hasResult", true);
					if (dataVersion) {
						HiApplcation.getInstance().getCurrentUser().setDataVersion(version);
					}
				} else
					bundle.putBoolean("hasResult", false);
			} catch (Exception e) {
				bundle.putBoolean("hasResult", false);
			}
		}
		ChannelTopicHandler handler = callbackRef.get();
		if (handler != null) {
			Message message = MessageFactory.obtainMessage();
			message.what = 17;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void signIn(){
		// On a successful reply the streak day and points are copied onto the current user,
		// isSignin is set to false, the user is saved to preferences, and currentPoints goes into
		// the Bundle.
		String result = ChannelUrls.signIn(token);
		Bundle bundle = new Bundle();
		boolean parseState = ResponseStateUtil.parseResponseState(result, bundle);
		if(parseState){
			try{
				SignIn signIn = ApiResponseParser.parseSignInWithText(result);
				if(signIn != null){
					User user = HiApplcation.getInstance().getCurrentUser();
					user.setContinuousSignInDay(signIn.getContinuousSignInDay());
					user.setContinuousSignInPoint(signIn.getContinuousSignInPoint());
					user.setIsSignin(false);
					UserPrefs.getInstance(HiApplcation.getInstance()).saveUser(user);
					bundle.putString("currentPoints", signIn.getCurrentSignInPoint());
					bundle.putBoolean("hasResult", true);
					
				}else {
					bundle.putBoolean("hasResult", false);
				}
				
			}catch(JSONException e){
				bundle.putBoolean("hasResult", false);
				e.printStackTrace();
			}
		}else if(bundle.getInt("resultType") == 602){
			try{
				SignIn signIn = ApiResponseParser.parseSignInWithText(result);
				if(signIn != null){
					User user = HiApplcation.getInstance().getCurrentUser();
					user.setContinuousSignInDay(signIn.getContinuousSignInDay());
					user.setContinuousSignInPoint(signIn.getContinuousSignInPoint());
					user.setIsSignin(false);
					UserPrefs.getInstance(HiApplcation.getInstance()).saveUser(user);
					bundle.putBoolean("hasResult", true);
					bundle.putString("signinStr", signIn.getText());					
				}else {
					bundle.putBoolean("hasResult", false);
				}
			   
			}catch(JSONException e){
				bundle.putBoolean("hasResult", false);
				e.printStackTrace();
			}
		}else{
			bundle.putBoolean("hasResult", false);
		}
		ChannelTopicHandler handler = callbackRef.get();
		if(handler != null){
			Message message = MessageFactory.obtainMessage();
			message.what = 4;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}
	
	private void cancelFavChannel(){
		if(channel != null) {
			Bundle bundle = new Bundle();
			// Calls collectChannel with the third argument true; on success the channel itself is
			// attached so the handler knows which one the reply concerns.
			String result = ChannelUrls.collectChannel(token, channel.getId() + "", true);
			boolean parseState = ResponseStateUtil.parseResponseState(result, bundle);
			
			if(parseState){
			  try{
				  TempDataBundle.putTemporary(bundle, channel);
				  bundle.putBoolean("hasResult", true); 
			   }catch(Exception e){
				   bundle.putBoolean("hasResult", false);
			   }
			}
			ChannelTopicHandler handler = callbackRef.get();
			if(handler != null){
				Message message = MessageFactory.obtainMessage();
				message.what = 1;
				message.setData(bundle);
				handler.sendMessage(message);
			}
		  }
		}


}
