/*
 * Delivers the result of a third-party sign-up back to a CompleteInfoDialog. The dialog is held
 * only weakly, so a pending message cannot keep it alive. A message first goes through a switch on
 * its what code, which either logs a registration analytics event or shows a generic error and
 * stops. Otherwise the result code is read from the message data. Success copies the registration
 * info onto the current user, saves it, opens CircleGuideActivity and asks ActivityStack to finish
 * the other screens; failure picks a dialog text. The progress dialog is dismissed on every path
 * that reaches the end.
 */
package cn.lansatia.hichat.common.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.RegisterErrorCode;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.circle.CircleGuideActivity;
import cn.lansatia.hichat.ui.login.a.CompleteInfoDialog;
import cn.lansatia.hichat.ui.login.a.RegisterInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LoginHandler extends Handler {
	/**
	 * Senders must use these what codes; failWhat and any code not listed take the default branch.
	 */
	public final int cancelWhat = 100;
	public final int registerWhat = 101;
	public final int failWhat = 102;
	private WeakReference<CompleteInfoDialog> activityRef;

	public LoginHandler(CompleteInfoDialog activity) {
		activityRef = new WeakReference<CompleteInfoDialog>(activity);
	}

	public void handleMessage(Message msg) {
		// When the dialog has been collected nothing runs, not even the progress dialog dismissal.
		CompleteInfoDialog activity = activityRef.get();
		if(activity == null){
			return;
		}
		// cancelWhat and registerWhat both break and go on to the result handling below; only
		// other codes return early.
		switch(msg.what) {
			case cancelWhat:// 用户取消登录
				break;
			case registerWhat:// 完成登录
				HashMap<String, String> map= new HashMap<String, String>();//登陆平台的类型
				// Platform id 3 is tagged QQ, 2 Wechat, and any other id SinaWeibo; for example,
				// id 1 gives SinaWeibo.
				if(activity.getPlatform().getId()==3){
					map.put("type","QQ");
				}else if(activity.getPlatform().getId()==2){
					map.put("type","Wechat");
				}
				else{
					map.put("type","SinaWeibo");
				}
				MobclickAgent.onEvent(activity.getContext(), "android_register",map); 
				break;
			default:// 登录失败
				activity.showMessageDialog(activity.getHostActivity(), activity.getHostActivity().getString(R.string.tip_warm),
						activity.getHostActivity().getString(R.string.hint_default_error));
				DialogUtil.dismissDialog(activity.getProgressDialog());
				return;
		}
			
		Bundle bundle = msg.getData();
		// A missing resultType falls back to the Error code, so an empty bundle never reads as
		// success.
		int resultType = bundle.getInt("resultType", ApiResultCode.Error.getCode());
		if(resultType == ApiResultCode.Success.getCode()) {
			activity.clearUserCache();
			User user = HiApplcation.getInstance().getCurrentUser();
			RegisterInfo info = activity.getRegisterInfo();
			
			// The user is updated and saved only when both a current user and register info exist;
			// the navigation below happens either way.
			if(user != null && info != null) {
				user.setUserId(info.getUserId());
				user.setNick(info.getNickname());
				user.setSex(info.getSex());
				user.setHpic(info.getAvatarPath());
				user.setDesc(info.getSignature());
				user.setCity(info.getCity());
				user.setProvince(info.getProvince());
				
				activity.saveUser(user);
			}
			
			Intent intent = new Intent(activity.getHostActivity(), CircleGuideActivity.class);
			intent.putExtra("type", 1);
			activity.startActivity(intent);
			// The guide screen is started before the stack is trimmed, and the trim call excludes
			// that class.
			ActivityStack.getInstance().finishAllExceptClass(CircleGuideActivity.class);
			
			ImageLoader.getInstance().clearMemoryCache();
			
		} else {
			
			if(resultType == RegisterErrorCode.Nick_Sensitive.getCode()) {
				activity.showMessageDialog(activity.getHostActivity(), activity.getHostActivity().getString(R.string.tip_warm),
						activity.getHostActivity().getString(R.string.hint_nick_sensitive));
				
			} else if(!ResponseStateUtil.handleResultDialog(bundle, activity.getContext())) {
				// Reached only when handleResultDialog returns false; an absent or empty
				// tipContent falls back to the default error text.
				String tip = bundle.getString("tipContent");
				if(StringUtils.isEmpty(tip)) {
					tip = activity.getHostActivity().getString(R.string.hint_default_error);
				}
				activity.showMessageDialog(activity.getHostActivity(), activity.getHostActivity().getString(R.string.tip_warm), tip);
				
			}
		}
		
		DialogUtil.dismissDialog(activity.getProgressDialog());
	};
}
