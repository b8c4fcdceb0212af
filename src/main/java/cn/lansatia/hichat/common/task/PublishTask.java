/*
 * Publishes user content on a worker thread in one of three modes fixed by the constructor. Mode 1
 * uploads pictures and an optional voice file, then posts a topic. Mode 2 uploads pictures and
 * adds an activity comment. Mode 3 uploads one image, then calls ChannelUrls.applyChannelManager.
 * Each mode reports to a weakly held PublishTopicHandler with what equal to the mode number and a
 * Bundle holding resultState, plus the result object or server message where there is one. Another
 * thread cancels by calling setState with DISCONNECTBYUSER, and the worker checks it between
 * uploads and before the final request.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.constants.ConnectAction;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ActivityComment;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.handler.PublishTopicHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.service.ActivityUrls;
import cn.lansatia.hichat.service.ChannelUrls;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PublishTask implements Runnable {
	private String mediaPath;             //语音文件
	private int mediaLength;              //语音文件时长
	private String content;              //内容  
	private String location;				//地理位置
	private String[] pictures;            //图片  
	private WeakReference<PublishTopicHandler> handlerRef; //接收返回的状态 
	private String channelId;//频道id 
	private String destination;//目的地
	private Integer channelType;
	private List<Tag> tags;//标签列表
	/**
	 * Starts as START in every constructor; set to DISCONNECTBYUSER from outside to cancel, and to
	 * CONNECTAPP by postTopic just before its final post.
	 */
	private int state;                  //发布的任务状态  
	private int canComment = 1;// 0不允许评论，1允许评论
	private int locationSecrecy = 0;// 0公开位置，1 保密 
	/**
	 * 1 is a topic, 2 an activity comment, 3 an image plus a channel request; only run reads it.
	 */
	private int mode;
	private String activityId;//活动id
	
	//用于发送图片
	private String targetId;
	private String imageData;//图片路径
	
	/**
	 * Monitor for state: getState, setState and the check-and-set in postTopic all synchronize on
	 * it.
	 */
	private String lock = ""; 
	/**
	 * Mode 1 constructor; canComment and locationSecrecy replace the field defaults, and the voice
	 * file is uploaded later only if path is non-empty and length is above zero.
	 */
	public PublishTask(PublishTopicHandler handler, String channelId , String path, int length, 
			String content, String location,String destination, String[] pictures, Integer channelType,
			List<Tag> tags, int canComment, int locationSecrecy) {
		handlerRef = new WeakReference<PublishTopicHandler>(handler); 
		
		this.channelId = channelId;
		this.mediaPath = path;
		this.mediaLength = length;
		this.content = content;
		this.location = location;
		this.destination = destination;
		this.pictures = pictures;
		this.channelType = channelType;
		this.tags = tags;
		this.state = ConnectAction.START.getValue();
		this.canComment = canComment;
		this.locationSecrecy = locationSecrecy;
		
		this.mode = 1;
	}
	
	/**
	 * @param targetId 目标id
	 * @param channelId 频道id
	 * @param content 内容
	 * @param imageData 图片路径
	 */
	public PublishTask(PublishTopicHandler handler, String targetId, String channelId, String content, String imageData){
		// Mode 3 uses only targetId, channelId, content and imageData; the topic and comment
		// fields keep their defaults.
		this.mode = 3;
		handlerRef = new WeakReference<PublishTopicHandler>(handler);
		this.targetId = targetId;
		this.channelId = channelId;
		this.content = content;
		this.state = ConnectAction.START.getValue();
		this.imageData = imageData;
	}
	
	public PublishTask(PublishTopicHandler handler, String activityId, String content,
			String[] pictures) {
		// Mode 2 does not take the commenter's details as arguments; postComment reads them from
		// the current user when it runs.
		this.mode = 2;
		handlerRef = new WeakReference<PublishTopicHandler>(handler); 
		this.activityId = activityId;
		this.pictures = pictures;
		this.state = ConnectAction.START.getValue();
		this.content = content;
	}
	
	public int getState() {
		synchronized (lock) {
			return state;
		}
	}

	public void setState(int state) {
		synchronized (lock) {
			this.state = state;
		}
	}
	
	@Override
	public void run() {
		// An unknown mode does nothing and sends no message.
		switch(mode){
			case 1:publishTopic();break;
			case 2:postComment(activityId, content, pictures);break;
			case 3:uploadAndSendMessage(targetId, channelId, content, imageData);break;
			default:break;
		}
	}

	/**
	 * 上传图片并发送
	 * @param targetId
	 * @param channelId
	 * @param content
	 * @param imagePath
	 */
	private void uploadAndSendMessage(String targetId, String channelId, String content, String imagePath){
		boolean isFailed = false;
		Bundle data = new Bundle();
		User user = HiApplcation.getInstance().getCurrentUser();
		List<String> urlList = new ArrayList<String>();
		if(StringUtils.isNotEmpty(imagePath)){//如果有图片的话则上传图片
			// A cancel seen here is carried into the OR on the next parse, but the upload still
			// runs.
			isFailed = getState() == ConnectAction.DISCONNECTBYUSER.getValue();
			String response = HttpUtil.uploadImage(imagePath, false, 4);
			try {
				// Marks failure when the upload result is "failed"; an unparseable response lands
				// in the catch and also marks failure.
				isFailed = ApiResponseParser.getField(response, "result").equals("failed") || isFailed;
				// At most one URL is collected; with no image the list stays empty and an empty
				// join is sent.
				urlList.add(ApiResponseParser.getField(response, "filepath"));
			} catch (JSONException e) {
				e.printStackTrace();
				isFailed = true;
			}
		}
		
		if(getState() == ConnectAction.DISCONNECTBYUSER.getValue()){
			isFailed = true;
		}
		
		// On failure or cancel no request is made and data stays empty, so the handler gets what 3
		// with no resultState.
		if(isFailed == false){
			String picturesStr = StringUtils.join(urlList);
			String response = ChannelUrls.applyChannelManager(user.getId(), channelId, this.targetId, this.content, picturesStr);
			int resultState = ResponseStateUtil.parseResponseCode(response, data);
			data.putInt("resultState", resultState);
			// For OTHER_STATE the server's message text is added as resultContent.
			if(ResultState.OTHER_STATE.getValue().equals(resultState)){
				String resultContent = ApiResponseParser.getContent(response);
				data.putString("resultContent", resultContent);
			}
		}
		
		// Sent whether or not the request ran, unlike publishTopic, which stays silent after a
		// cancel.
		PublishTopicHandler topicHandler = handlerRef.get();
		if(topicHandler != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 3;
			msg.setData(data);
			topicHandler.sendMessage(msg);
		}
	}
	
	
	private void publishTopic(){
		Bundle data = new Bundle();
		
		postTopic(channelId, mediaPath, mediaLength, content, location,destination, pictures, channelType,data, tags, canComment, locationSecrecy);
		// Checked after postTopic returns, so a cancel during the final post suppresses the
		// callback even if the topic was created. An upload failure still sends what 1 with an
		// empty bundle.
		if(getState() != ConnectAction.DISCONNECTBYUSER.getValue()) {
			PublishTopicHandler topicHandler = handlerRef.get();
			if(topicHandler != null){
				Message msg = MessageFactory.obtainMessage();
				msg.what = 1;
				msg.setData(data);
				topicHandler.sendMessage(msg);
			}
		}
	}
	
	
	/**
	 * 发布评论
	 * @param activityId
	 * @param content
	 * @param pictures
	 */
	private void postComment(String activityId, String content,  String[] pictures){
		boolean isFailed = false;
		Bundle data = new Bundle();
		User user = HiApplcation.getInstance().getCurrentUser();
		
		// The comment object is built before uploading so it can be returned in the bundle on
		// success; its create time is recorded both as a formatted string and as epoch millis.
		ActivityComment ac = new ActivityComment();
		ac.setActivity_id(ParseUtil.parseLongOrNull(activityId));
		ac.setContent(content);
		ac.setGmtCreateStr(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		ac.setUserId(ParseUtil.parseLongOrNull(user.getId()));
		UserInfo userInfo = new UserInfo();
		userInfo.setUid(ParseUtil.parseLongOrNull(user.getId()));
		userInfo.setNick(user.getNick());
		userInfo.setDesc(user.getDesc());
		userInfo.setHighingcode(user.getHigingCode());
		userInfo.setHpic(user.getHpic());
		userInfo.setSex(user.getSex());
		ac.setCommentUser(userInfo);
		ac.setGmtCreate(System.currentTimeMillis());
		
		List<String> urlList = new ArrayList<String>();
		if(null != pictures && pictures.length > 0) {
			isFailed = false;
			// Pictures are uploaded in order. A cancel or a "failed" result stops the loop, but a
			// JSONException only marks failure, so the remaining pictures are still uploaded
			// before the comment is skipped.
			for (int i = 0; i < pictures.length; i++) {
				if(getState() == ConnectAction.DISCONNECTBYUSER.getValue()){
					isFailed = true;
					break;
				}
				String response = HttpUtil.uploadImage(pictures[i], false, 4);
				try {
					if(ApiResponseParser.getField(response, "result").equals("failed")){
						isFailed = true;
						break;
					}
					urlList.add(ApiResponseParser.getField(response, "filepath"));
				} catch (JSONException e) {
					e.printStackTrace();
					isFailed = true;
				}
				// Runs inside the loop, so pics is set after each successful upload; a later
				// failure still keeps the comment from being posted.
				if (urlList.size() > 0 && isFailed == false) {
					ac.setPics(urlList);
				}
			}
		}
		
		if(getState() == ConnectAction.DISCONNECTBYUSER.getValue()){
			isFailed = true;
		}
		
		// A failed or cancelled run skips the request and leaves data empty; what 2 is still sent
		// below.
		if(isFailed == false){
			String picturesStr = StringUtils.join(urlList);
			String response = ActivityUrls.addComment(user.getId(),this.activityId,this.content,picturesStr);
			
			int resultState = ResponseStateUtil.parseResponseCode(response, data);
			data.putInt("resultState", resultState);
			// On success the comment goes into the bundle only if an id was parsed, and point only
			// if one is present. A parse exception is printed and can leave resultState as success
			// without these extras.
			if(ResultState.SUCCESS_STATE.getValue().equals(resultState)){
				try {
					Integer id = ApiResponseParser.parseIdFromContent(response);
					if(id != null){
						ac.setId(ParseUtil.parseLongOrNull(id + ""));
						data.putSerializable("comment", ac);
					}
					Integer point = ApiResponseParser.parsePointFromContent(response);
					if(point != null){
						data.putInt("point", point);
					}
					 
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(ResultState.OTHER_STATE.getValue().equals(resultState)){
				String resultContent = ApiResponseParser.getContent(response);
				data.putString("resultContent", resultContent);
			}
		}
		
		PublishTopicHandler topicHandler = handlerRef.get();
		if(topicHandler != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 2;
			msg.setData(data);
			topicHandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * Fills data with resultState and, on success, a Topic that mirrors the posted params. An
	 * early return on a cancel or a "failed" upload leaves data empty. Any exception, including a
	 * non-numeric channelId or uid in Long.parseLong, is caught and printed, and data keeps
	 * whatever was filled so far.
	 */
	private void postTopic(String channelId , String picPath,int mediaLength, String content,  String location,String destination, String[] pictures, Integer channelType,Bundle data, List<Tag> tags, int canComment, int locationSecrecy){
		try {
			Topic t = new Topic();
			t.setCanComment(canComment);
			t.setLocationSecrecy(locationSecrecy);
			// Defaults to an empty list, so a topic without pictures still has a non-null picture
			// list.
			t.setPictures(new ArrayList<String>());
			Map<String, String>  params = new HashMap<String, String>();
			
			if (pictures != null) {
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < pictures.length; i++) {
					if(getState() == ConnectAction.DISCONNECTBYUSER.getValue()) return;
					String response = HttpUtil.uploadImage(pictures[i], false, 4);
					if(ApiResponseParser.getField(response, "result").equals("failed")){
						LogUtil.error("publicConent", "picPath:"+picPath);
						return;
					}
					String path =ApiResponseParser.getField(response, "filepath");
					list.add(path);
				}
				if (list.size() > 0) {
					// Sent only when at least one picture was uploaded; each upload's filepath
					// joins the list in upload order.
					params.put("pictures", StringUtils.join(list));
					t.setPictures(list); 
				}
			}
			
			
			// The voice file is uploaded only when both a path and a positive length are given; a
			// length of 0 skips it even when there is a path.
			if (StringUtils.isNotEmpty(picPath) && mediaLength > 0) {
				if(getState() == ConnectAction.DISCONNECTBYUSER.getValue()) return;
				t.setFilePath(picPath);
				String response = HttpUtil.uploadImage(picPath, true, 3);
				if(ApiResponseParser.getField(response, "result").equals("failed")){
					LogUtil.error("publicConent", "picPath:"+picPath);
					return;
				}
				String path =ApiResponseParser.getField(response, "filepath");
				params.put("mediaUrl", path);
				params.put("mediaLength", mediaLength + "");
				t.setMediaUrl(path);
				t.setFilePath(picPath);
				t.setMediaLength(mediaLength);
			}
			
			t.setGmtCreate(System.currentTimeMillis());
			if(StringUtils.isNotEmpty(channelId)){
				params.put("channelId", channelId);
				t.setChannelId(Long.parseLong(channelId));
			}
			if(StringUtils.isNotEmpty(content)) {
				params.put("content", content); 
				t.setContent(content);
			} 
			if(StringUtils.isNotEmpty(location)) {
				params.put("location", location); 
				t.setLocation(location);
				// destination is sent only together with a non-empty location.
				if(StringUtils.isNotEmpty(destination)) {
					params.put("destination", destination); 
					t.setDestination(destination);
				}
			}
			if(tags != null && tags.size() > 0){
				t.setTags(tags);
				for (int i = 0; i < tags.size(); i++) { 
					// A tag id of -1 sends only the name, and the indexes stay aligned with the
					// list. For example, tags with ids -1 and 7 give tags[0].name, tags[1].id and
					// tags[1].name.
					if(tags.get(i).getId() != -1 ) {
						params.put("tags["+i+"].id", tags.get(i).getId() + "");
					} 
					// String concatenation turns a null name into "null".
					params.put("tags["+i+"].name", tags.get(i).getName() + ""); 
				} 
			}
			
			params.put("uid", HiApplcation.getInstance().getCurrentUser().getId());
			params.put("canComment", canComment + "");
			params.put("locationSecrecy", locationSecrecy + "");
			t.setCreatorId(Long.parseLong(HiApplcation.getInstance().getCurrentUser().getId()));
			// Check and set happen under one lock. A cancel before this point returns without
			// posting. A cancel after it cannot stop the request and only suppresses the callback
			// in publishTopic.
			synchronized (lock) {
				if(state == ConnectAction.DISCONNECTBYUSER.getValue()) return;
				state = ConnectAction.CONNECTAPP.getValue();
			}
			String response = HttpUtil.postWithRetry(AppConfig.getFeedbackUrl() + "/topic/add.actions", params);
			int resultState = ResponseStateUtil.parseResponseCode(response, data);
			data.putInt("resultState", resultState);
			if(ResultState.SUCCESS_STATE.getValue().equals(resultState)){
				ChatDatabase.INSTANCE.saveTags(tags);
				String content1 = ApiResponseParser.getSuccessContent(response);
				// resultState is already in data, so if topicId cannot be parsed, the catch leaves
				// a success state without a "topic" entry.
				t.setId(Long.parseLong(ApiResponseParser.getField(content1, "topicId")));
				t.setCreatorNick(HiApplcation.getInstance().getCurrentUser().getNick());
				t.setCreatorPic(HiApplcation.getInstance().getCurrentUser().getHpic());
				t.setIsHFlag(HiApplcation.getInstance().getCurrentUser().gethFlag() == 1);
				if(HiApplcation.getInstance().getCurrentUser().getSex() != null) t.setCreatorSex(HiApplcation.getInstance().getCurrentUser().getSex());
				t.setChannelType(channelType);
				data.putSerializable("topic", t);
			}
			if(ResultState.OTHER_STATE.getValue().equals(resultState)){
				String resultContent = ApiResponseParser.getContent(response);
				data.putString("resultContent", resultContent);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


}
