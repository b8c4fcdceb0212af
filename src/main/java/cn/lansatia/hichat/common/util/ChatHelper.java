/*
 * Gathers chat-related checks and actions that read the current user from HiApplcation.
 * checkChatPermission and sendTopicAsChat both depend on canSendChat. When it fails, they show an
 * action sheet whose buttons are handled by WebViewDialogListener or SQVerifyDialogListener.
 * showSplashAndOpenHome loads a drawable through ImageLoader and leaves HomeLaunchImageListener to
 * open HomeActivity when the load ends. logoutAndClear tears down local state before asking
 * SmackService to reconnect.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.os.Bundle;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.service.SmackService;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatHelper {
	
	/**
	 * Has the user logged in.
	 * @return true|false
	 */
	public static boolean isLoggedIn(){
		// Needs both a current user and a non-empty id, so a user object without an id counts as
		// logged out.
		return (HiApplcation.getInstance().getCurrentUser() != null && !StringUtils.isEmpty(HiApplcation.getInstance().getCurrentUser().getId())); 
	}
	
	/**
	 * Check whether the user can talk to others..
	 */
	
	public static boolean canSendChat(){
		// A null current user counts as not allowed.
		return (HiApplcation.getInstance().getCurrentUser() != null && HiApplcation.getInstance().getCurrentUser().getIsSendChat());
	}
	
	/**
	 * Check the permission of chat..
	 * 
	 * @param context
	 */
	public static boolean checkChatPermission(Context context){
		if(canSendChat()){
			return true;
		}else{
			ChatHelper.showChatPermissionDialog(context);
			return false;
		}
	}
	
	/**
	 * Explains why the user may not chat yet.
	 */
	private static void showChatPermissionDialog(Context context){
		String message = "";
		// Uses the user's own threshold value in the message when it is present, and a generic
		// message otherwise.
		if(StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getAllowChatSexval())){
			message = "性商达到"+HiApplcation.getInstance().getCurrentUser().getAllowChatSexval()+"才可以进行私聊";
		}else{
			message = "性商不达标，暂时无法私聊哦";
		}
		// When isSexvalTest is false, a sheet without the test option is shown. The order of items
		// in the other sheet must stay in step with SQVerifyDialogListener, which acts on
		// positions 0 and 1 only.
		if(!HiApplcation.getInstance().getCurrentUser().isSexvalTest()){
			ActionSheetBuilder builder = new ActionSheetBuilder(
				new ActionSheetItem(message),
				null,
				new ActionSheetItem(" 知道了"),
				new ActionSheetItem[] {
					new ActionSheetItem("了解性商")
				},
				context, 
				SheetStyle.Alert,
				new WebViewDialogListener(context));
			builder.setCancelable(true).show();
		}else{
			ActionSheetBuilder builder = new ActionSheetBuilder(
				null,
				new ActionSheetItem(message+"\n通过[性商测试]\n可得到一大波性商值哦！"),
				null,
				new ActionSheetItem[] {
					new ActionSheetItem("性商测试",context.getResources().getColor(2131492903)),
					new ActionSheetItem("了解性商"),
					new ActionSheetItem("知道了")
				},
				context, 
				SheetStyle.Alert,
				new SQVerifyDialogListener(context));
			builder.show();	
		}
	}
	
	/**
	 * Shares a topic with its creator in a chat.
	 */
	public static void sendTopicAsChat(Context context,String connectionKey,Topic topic,int mode){
		if(canSendChat()){
			// The chat partner is the topic creator, and its id is turned into text by
			// concatenation and used as the chat id of both the recent message and the resource.
			RecentMessage recentMessage = new RecentMessage();
			recentMessage.setChatHpic(topic.getCreatorPic());
			recentMessage.setChatId(topic.getCreatorId()+"");
			recentMessage.setChatNick(topic.getCreatorNick());
			ChatMessageResource resource = new ChatMessageResource();
			// Missing name and content become empty strings, not null.
			resource.setTopicName(StringUtils.isNotEmpty(topic.getChannelName())?topic.getChannelName():"");
			resource.setContentType(topic.getChannelType());
			resource.setContentId(topic.getId()+"");
			resource.setIsSend(true);
			resource.setUserId(HiApplcation.getInstance().getCurrentUser().getId());
			resource.setContentStr(StringUtils.isNotEmpty(topic.getContent())?topic.getContent():"");
			resource.setContentType(topic.getChannelType());
			// A media length is copied only when it is positive, and only the first picture is
			// carried over.
			if(topic.getMediaLength()!=null&&topic.getMediaLength()>0){
				resource.setMediaLength(topic.getMediaLength());
			}
			resource.setMediaUrl(StringUtils.isNotEmpty(topic.getMediaUrl())?topic.getMediaUrl():null);
			if(topic.getPictures()!=null&&topic.getPictures().size()>0){
				resource.setContentPhoto(topic.getPictures().get(0));
			}
			resource.setChatId(topic.getCreatorId()+"");
			IntentNavigator.openChat(context,recentMessage,connectionKey,resource,mode);
		}else{
			ChatHelper.showChatPermissionDialog(context);
		}
	}
	
	
	public static void showSplashAndOpenHome(Context context, boolean clearTop, Bundle bundle) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(2131492894)
			.showImageForEmptyUri(2131492894)
			.showImageOnFail(2131492894)
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.considerExifParams(true).build();
		// HomeActivity is opened only from the listener's complete or failed callbacks; clearTop
		// reaches it as closeOthers.
		ImageLoader.getInstance().loadImage("drawable://2130838132",options, new HomeLaunchImageListener(context, bundle, clearTop));
	}
	
	public static void logoutAndClear(Context context){
		// Notifications, the image memory cache, stored prefs and the session are cleared before
		// the reconnect, so the new connection starts without the old user's state.
		HiApplcation.getInstance().getNotificationManager().cancelAll();
		ImageLoader.getInstance().clearMemoryCache();
		UserPrefs.getInstance(context).clear();
		HiApplcation.getInstance().logout();
		try {
			SmackService.INSTANCE.reconnectAsync();
		} catch (Exception e) {
			// A reconnect failure is only logged; logout has already completed by this point.
			LogUtil.debug("showAppTip log", e.getMessage());
		}
	}
}
