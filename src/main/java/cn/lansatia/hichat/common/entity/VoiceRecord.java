/*
 * Describes one playable voice clip and works out where its file lives. The constructor stores the
 * type, id, animation type, remote URL, the ImageView tied to the clip, a local path and a chat
 * id. getVoicePath returns the local path when isLocalFileExist is set. Otherwise it asks
 * getBasePath for a directory chosen by type and appends voiceId. isLocalFileExist starts false
 * and the constructor leaves it that way, so setLocalFileExist(true) must be called before
 * localPath is used.
 */
package cn.lansatia.hichat.common.entity;

import android.widget.ImageView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.common.util.StringUtils;

import java.io.File;

public class VoiceRecord {
	
	private Integer type;    //1:话题语音   //2:消息语音
	private String voiceId; 
	private Integer animType;
	private String voiceUrl;
	private ImageView imageView;
	private String localPath; //语音记录本地文件路径
	private boolean isLocalFileExist = false;
	private String chatId;
	
	public VoiceRecord(Integer type, String voiceId,
			Integer animType, String voiceUrl, ImageView imageView, String localPath, String chatId) {
		this.type = type;
		this.voiceId = voiceId;
		this.animType = animType;
		this.voiceUrl = voiceUrl;
		this.imageView = imageView;
		this.localPath = localPath;
		this.chatId = chatId;
	}

	public Integer getType() {
		return type;
	}
	public String getVoiceId() {
		return voiceId;
	}
	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}
	public boolean isLocalFileExist() {
		return isLocalFileExist;
	}
	public void setLocalFileExist(boolean localFileExist) {
		isLocalFileExist = localFileExist;
	}
	/**
	 * Example: type 1 and voiceId "v7" with no local file give topicDir + "/voice/v7" where the
	 * separator is '/'. Returns null whenever the base path fails StringUtils.isNotEmpty.
	 */
	public String getVoicePath(){
		if ( isLocalFileExist ){
			return getLocalPath();
		}else {
			String path = getBasePath();
			if ( !StringUtils.isNotEmpty( path ) ){
				return null;
			}
			path += voiceId;
			return path;
		}
	}
	public Integer getAnimType() {
		return animType;
	}
	public void setAnimType(Integer animType) {
		this.animType = animType;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	public ImageView getImageView() {
		return imageView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	private String getBasePath(){
		// Checked first because the comparisons below unbox type, and a null Integer would throw
		// NullPointerException there.
		if ( this.type == null ){
			return null;
		}
		if ( this.type == 1 ){
			return HiConfig.topicDir + File.separator + "voice" + File.separator;
		}
		if ( this.type == 2 ){
			// Builds personalDir/<code>/message/<chatId>/voice/, where code comes from the current
			// user held by HiApplcation. That user must therefore be available when a type-2 path
			// is built.
			return HiConfig.personalDir + File.separator + HiApplcation.getInstance().getCurrentUser().getHigingCode() + File.separator + "message" + File.separator + chatId + File.separator + "voice" + File.separator;
		}
		// Any type other than 1 or 2 gives no base path, so getVoicePath returns null.
		return null;
	}

}
