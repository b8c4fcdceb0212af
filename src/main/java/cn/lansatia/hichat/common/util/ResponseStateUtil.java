/*
 * Classifies a raw API response string into a result type stored under "resultType" in the
 * caller's Bundle, then maps that type to a user-facing dialog. parseResponseCode and
 * parseResponseState make the same classification and differ only in what they return.
 * handleResultDialog must run afterwards on the same bundle, because it reads only the resultType,
 * blackTime and androidAPKPath entries the parsers write. The dialog buttons go to listener
 * classes that log out and reopen the splash screen.
 */
package cn.lansatia.hichat.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.AppUpdateHandler;
import cn.lansatia.hichat.common.task.AppUpdateTask;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseStateUtil {
	
	/**
	 * <p>解析响应码</p>
	 * @param content
	 * @param bundle
	 * @return
	 */
	public static Integer parseResponseCode(String content, Bundle bundle) {
		Integer code;
		// Content that StringUtils reports as empty skips parsing altogether and is recorded as a
		// timeout in the else branch.
		if (StringUtils.isNotEmpty(content)) {
			try {
				// A JSONException from the parser calls in this block lands in the catch below; it
				// is recorded as Error and returns FILTER_STATE.
				int state = ApiResponseParser.getState(content);
				// The APK path is nested: the top-level "content" value is itself parsed as JSON
				// and its androidAPKPath is read, as in {"content":"{\"androidAPKPath\":\"p\"}"}.
				// If that fails, the failure is only logged; resultType stays Need_Update and no
				// path entry is written.
				if(state == ApiResultCode.Need_Update.getCode()){
					bundle.putInt("resultType",ApiResultCode.Need_Update.getCode());
					String androidAPKPath = "";
					try{
						JSONObject json = new JSONObject(content);
						androidAPKPath = (new JSONObject(json.getString("content"))).getString("androidAPKPath");
						bundle.putString("androidAPKPath",androidAPKPath);
					}catch(Exception e){
						LogUtil.error("RespStateUtil", "get androidAPKPath error");
					}
				}else if(state == ApiResultCode.Login_Other.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_Other.getCode());
				}else if(state == ApiResultCode.Login_BlackList.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_BlackList.getCode());
					// The raw content field is stored as text; handleResultDialog later parses it
					// into the ban duration.
					bundle.putString("blackTime",ApiResponseParser.getField(content, "content"));
				}else if(state == ApiResultCode.Server_Error.getCode()){
					bundle.putInt("resultType",ApiResultCode.Server_Error.getCode());
				}else if (state == ApiResultCode.Success.getCode()) {
					// Success is the only state that returns SUCCESS_STATE.
					bundle.putInt("resultType",ApiResultCode.Success.getCode());
					return ResultState.SUCCESS_STATE.getValue();
				}else if(state == ApiResultCode.Login_Timeout.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_Timeout.getCode());
				}else if (state == ApiResultCode.DEVICE_BLACKLIST.getCode()) {
					bundle.putInt("resultType",ApiResultCode.DEVICE_BLACKLIST.getCode());
				}else if(state == ApiResultCode.Login_BlackList_Appealing.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_BlackList_Appealing.getCode());
				}else if(state == ApiResultCode.Login_BlackList_Appearl_Negative.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_BlackList_Appearl_Negative.getCode());
				}else if(state == ApiResultCode.Login_UserInfo_Null.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_UserInfo_Null.getCode());
				}else{
					// An unrecognised state is stored as is and returns OTHER_STATE, which
					// separates it from the recognised codes that fall through to FILTER_STATE.
					bundle.putInt("resultType",state);
					return ResultState.OTHER_STATE.getValue();
				}
			} catch (JSONException ex) {
				bundle.putInt("resultType",ApiResultCode.Error.getCode());
				return ResultState.FILTER_STATE.getValue();
			}
			// Reached by every recognised code other than Success after its bundle entries are
			// written. It returns the same FILTER_STATE as a JSON error.
			return ResultState.FILTER_STATE.getValue();
		} else {
			// Empty content counts as a timeout and returns OTHER_STATE, the same value as an
			// unrecognised code.
			bundle.putInt("resultType",ApiResultCode.Time_Out.getCode());
			return ResultState.OTHER_STATE.getValue();
		}
	}
	
	
	/**
	 * <p>解析返回结果是否是正常</p>
	 * @param content
	 * @param bundle
	 * @return
	 */
	public static boolean parseResponseState(String content, Bundle bundle) {
		// Same classification and bundle entries as parseResponseCode, reduced to a boolean: true
		// only for Success.
		if (StringUtils.isNotEmpty(content)) {
			try {
				int state = ApiResponseParser.getState(content);
				if(state == ApiResultCode.Need_Update.getCode()){
					bundle.putInt("resultType",ApiResultCode.Need_Update.getCode());
					String androidAPKPath = "";
					try{
						JSONObject json = new JSONObject(content);
						androidAPKPath = (new JSONObject(json.getString("content"))).getString("androidAPKPath");
						bundle.putString("androidAPKPath",androidAPKPath);
					}catch(Exception e){
						LogUtil.error("RespStateUtil", "get androidAPKPath error");
					}
				}else if(state == ApiResultCode.Login_Other.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_Other.getCode());
				}else if(state == ApiResultCode.Login_BlackList.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_BlackList.getCode());
					bundle.putString("blackTime",ApiResponseParser.getField(content, "content"));
				}else if(state == ApiResultCode.Server_Error.getCode()){
					bundle.putInt("resultType",ApiResultCode.Server_Error.getCode());
				}else if (state == ApiResultCode.Success.getCode()) {
					bundle.putInt("resultType",ApiResultCode.Success.getCode());
					return true;
				}else if(state == ApiResultCode.Login_Timeout.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_Timeout.getCode());
				}else if (state == ApiResultCode.DEVICE_BLACKLIST.getCode()) {
					bundle.putInt("resultType",ApiResultCode.DEVICE_BLACKLIST.getCode());
				}else if(state == ApiResultCode.Login_BlackList_Appealing.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_BlackList_Appealing.getCode());
				}else if(state == ApiResultCode.Login_BlackList_Appearl_Negative.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_BlackList_Appearl_Negative.getCode());
				}else if(state == ApiResultCode.Login_UserInfo_Null.getCode()){
					bundle.putInt("resultType",ApiResultCode.Login_UserInfo_Null.getCode());
				}else{
					bundle.putInt("resultType",state);
					return  false;
				}
			} catch (JSONException e) {
				// Unlike parseResponseCode, this method also prints the stack trace before
				// recording Error.
				e.printStackTrace();
				bundle.putInt("resultType",ApiResultCode.Error.getCode());
				return false;
			}
		}else{
			bundle.putInt("resultType",ApiResultCode.Time_Out.getCode());
			return false;
		}
		// Reached by recognised non-success codes once their bundle entries are set, so they
		// return false just as errors and unknown codes do.
		return false;
	}
	
	/**
	 * <p>根据结果类型弹出对应的提示，已处理时返回 true</p>
	 * @param bundle
	 * @param context
	 * @return
	 */
	public static boolean handleResultDialog(Bundle bundle,Context context){
		// A null context returns false before the bundle is read.
		if(context == null){
			return false;
		}
		// A bundle without resultType reads as 0. Server_Error, Success, Time_Out, Error and
		// unrecognised codes match no branch below and return false, so the caller must handle
		// those.
		int code = bundle.getInt("resultType");
		if(code == ApiResultCode.Login_Other.getCode()){
			showMessageDialog(context,context.getString(R.string.account_logined));
			return true;
		}else if(code == ApiResultCode.Login_Timeout.getCode()){
			showMessageDialog(context,context.getString(R.string.timeout_relogin));
			return true;
		}else if (code == ApiResultCode.DEVICE_BLACKLIST.getCode()) {
			showMessageDialog(context,context.getString(R.string.device_blacklist));
			return true;
		}else if(code == ApiResultCode.Login_BlackList.getCode()){
			String blackTime = bundle.getString("blackTime");
			if(StringUtils.isNotEmpty(blackTime)){
				// Example: 7200 becomes 7200/3600+1 = 3 and 5400 becomes 2. The value is rounded
				// up by one whole unit after integer division. Any value of at least 10*1000*3600
				// = 36,000,000 shows the open-ended ban message instead.
				int time = ParseUtil.parseIntOrDefault(blackTime);
				if(time >=  10 * 1000 * 3600){
					// getOrigin().intValue() needs a non-null origin on the current user. The user
					// id and origin go into the appeal button's listener.
					showAppealDialog(context, context.getString(R.string.ban_to_speak_date_from_now_on), HiApplcation.getInstance().getCurrentUser().getUserId(), HiApplcation.getInstance().getCurrentUser().getOrigin().intValue());
				}else{
					time = time/3600 + 1;
					showAppealDialog(context, String.format(context.getString(R.string.ban_to_speak_date_from_now), time), HiApplcation.getInstance().getCurrentUser().getUserId(), HiApplcation.getInstance().getCurrentUser().getOrigin().intValue());
				}
				
			}else{
				showAppealDialog(context, context.getString(R.string.ban_to_speak_date_from_now_on), HiApplcation.getInstance().getCurrentUser().getUserId(), HiApplcation.getInstance().getCurrentUser().getOrigin().intValue());
			}
			return true;
		}else if(code == ApiResultCode.Need_Update.getCode()){
			String androidAPKPath = bundle.getString("androidAPKPath");
			// The context is cast to Activity here, so a Need_Update result must be handled from
			// an Activity.
			AppUpdateHandler appUpdateHandler = new AppUpdateHandler((Activity)context);
			// The static updating flag stops a second update dialog while an update task runs; a
			// toast is shown in its place.
			if(!AppUpdateTask.updating){
				appUpdateHandler.showUpdateDialog(appUpdateHandler,"", androidAPKPath, "该版本已经不再支持，请下载最新版本!", false);			
			}else{
				ToastUtil.INSTANCE.showToast("正在更新");
			}
			return true;
		}else if(code == ApiResultCode.Login_BlackList_Appealing.getCode()){
			showMessageDialog(context,context.getString(R.string.user_appealing));
			return true;
		}else if(code == ApiResultCode.Login_BlackList_Appearl_Negative.getCode()){
			showMessageDialog(context,context.getString(R.string.ban_to_speak));
			return true;
		}else if(code == ApiResultCode.Login_UserInfo_Null.getCode()){
			// Needs a BaseActivity context, because the account dialog is shown through that
			// class.
			BaseActivity activity = (BaseActivity)context;
			activity.showAccountDialog("完善用户资料，获得更好体验");
			return true;
		}
		return false;
	}
	
	
	/**
	 * The positive (appeal) button forces login with the user's id and origin, and the negative
	 * (reload account) button logs out and relogs. This method and showMessageDialog are both
	 * static synchronized, so they share the class lock.
	 */
	private static synchronized void showAppealDialog(Context context,String message,String urId, int origin){
		MessageDialog messageDialog = new MessageDialog(context, message, context.getResources().getString(R.string.appeal), context.getResources().getString(R.string.reload_account), false);
		messageDialog.setPositiveListener(new ForceLoginDialogListener(context, urId, origin));
		messageDialog.setNegativeListener(new ReloginDialogListener(context));
		messageDialog.show();
	}
	
	/**
	 * <p>显示message dialog</p>
	 * @param context
	 * @param message
	 */
	public synchronized static void showMessageDialog(Context context,String message) {
		// The context is cast to BaseActivity, so it must be one. No dialog is shown while that
		// activity is finishing.
		if (context != null && !((BaseActivity)context).isFinishing()) {
			MessageDialog messageDialog = new MessageDialog(context, message, context.getString(R.string.relogin));
			messageDialog.setPositiveListener(new LogoutDialogListener(context));
			messageDialog.show();
		}
	}
}
