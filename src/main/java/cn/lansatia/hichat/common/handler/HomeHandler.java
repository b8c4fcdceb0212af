/*
 * Reacts on the handler's thread to the outcomes of login, registration-result and share requests
 * made from HomeActivity. Each message first closes the loading dialog, then reads the shared
 * bundle fields and dispatches on what. Results 100 and 101 are checked for success first, then
 * for the filter state, and only then by result type, so a type code never overrides a success or
 * filter state. Messages 102 and 14 open the profile dialog after a share or explain why a share
 * failed.
 */
package cn.lansatia.hichat.common.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.HomeActivity;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.login.a.ProfileDialogLauncher;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import java.lang.ref.WeakReference;

public class HomeHandler extends Handler {

    // store activity by WeakReference
	private WeakReference<HomeActivity> activityRef;
	public final int loginCode = 101;
	public final int resultCode = 100;
    public final int shareCode = 102;
    public final int toastCode = 13;
    public final int shareErrorCode = 14;
	
	public HomeHandler(HomeActivity activity) {
		activityRef = new WeakReference<HomeActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
        HomeActivity activity = activityRef.get();
	// Skips all work when the activity has been collected or is finishing, so no dialog or
	// navigation happens on a closing window.
	if (activity == null || activity.isFinishing()) {
	    return;
	}
        activity.dismissLoadingDialog();
		Bundle data = msg.getData();
		// Every field is read whatever the value of what; missing strings come back null and
		// missing ints come back 0.
		String phone = data.getString("phone");
		String userId = data.getString("user_id");
		String registerOrigin = data.getString("origin");
		String blackTime = data.getString("blackTime");
		int resultType = data.getInt("resultType");
		int resultState = data.getInt("resultState");
		User user = HiApplcation.getInstance().getCurrentUser();
		switch (msg.what) {
            case toastCode:
                ToastUtil.INSTANCE.showToastRes(R.string.tip_read_mm_count_error);
                break;
            case shareErrorCode:
                String tip = "";
                // Both WeChat exception types map to the same unavailable-client tip. msg.obj must
                // be non-null here: for a null value every instanceof test fails, and the fourth
                // test then calls toString on it.
                if (msg.obj instanceof WechatClientNotExistException) {
                // 微信客户端不存在
                tip = activity.getResources().getString(R.string.tip_wechat_client_inavailable);
            } else if (msg.obj instanceof WechatTimelineNotSupportedException) {
                // 微信朋友圈不支持
                tip = activity.getResources().getString(R.string.tip_wechat_client_inavailable);
            } else if (msg.obj instanceof Throwable && msg.obj.toString() != null && msg.obj.toString().contains("prevent duplicate publication")) {
                // 平台已经分享过此内容
                tip = activity.getResources().getString(R.string.tip_share_duplicate);
            } else if ("error".contains(msg.obj.toString())) {
                // 网络错误
                tip = activity.getResources().getString(R.string.tip_network_error);
            }else{
                // 网络错误
                tip = activity.getResources().getString(R.string.tip_network_error);
            }
                ToastUtil.INSTANCE.showToast(tip);
                break;

            case resultCode:
                if (resultState == ResultState.SUCCESS_STATE.getValue()) {
                    // Success opens MainActivity with refresh_type 2 and then removes this
                    // activity through the activity stack.
                    Intent intent = new Intent(activity,MainActivity.class);
                    intent.putExtra("refresh_type", 2);
                    activity.startActivity(intent);
                    ActivityStack.getInstance().finishActivity(activity);
                } else if (resultState == ResultState.FILTER_STATE.getValue()) {
                    if (!ResponseStateUtil.handleResultDialog(data, activity)) {
                        ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
                    }
                } else if (resultType == 604) {
                    // blackTime goes through Integer.parseInt, so it must be a decimal int, or
                    // NumberFormatException is thrown. A null or empty value shows the message
                    // dialog instead of a countdown.
                    if (StringUtils.isNotEmpty(blackTime)) {
                        int mms = Integer.parseInt(blackTime);
                        if (mms >= 36000000) { // 10*60*60*1000
                            activity.showMessageDialog(phone, userId, registerOrigin);
                        } else {
                            // The count uses integer division: for blackTime "7200000", 7200000 /
                            // 3600 + 1 = 2001 is passed to showCountDialog.
                            activity.showCountDialog(phone, mms / 3600 + 1, userId, registerOrigin);
                        }
                    } else {
                        activity.showMessageDialog(phone, userId, registerOrigin);
                    }
                } else if (resultType == 606) {
                    activity.showMessageDialog(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.tip_limit_register));
                } else if (resultType == 607) {
                    activity.showMessageDialog(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.tip_unuse));
                } else {
                    String tipStr = data.getString("tipContent");
                    if (StringUtils.isEmpty(tipStr)) {
                        // Fallback when the server sent no tip; unlike the login branch, it is a
                        // fixed literal rather than a string resource.
                        tipStr = "呃，好像哪里出错了";
                    }
                    ToastUtil.INSTANCE.showToast(tipStr);
                }
                break;
            case loginCode:
                if (resultState == ResultState.SUCCESS_STATE.getValue()) {
                    if (user == null) {
                        ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
                    } else {
                        // Only a user whose completed flag is exactly 1 is saved and sent to the
                        // main screen; any other value opens registration.
                        if (user.getIsCompleted() == 1) {
                            activity.saveUser(user);
                            activity.openMain();
                        } else {
                            activity.openRegister();
                        }
                    }

                } else if (ResultState.FILTER_STATE.getValue() == resultState) {
                    if (!ResponseStateUtil.handleResultDialog(data, activity)) {
                        ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
                    }
                } else if (resultType == 601) {
                    activity.showMessageDialog(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.tip_no_permission));
                } else if (resultType == 602) {
                    activity.showMessageDialog(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.tip_freeze_for_phone));
                } else if (resultType == 604) {
                    if (StringUtils.isNotEmpty(blackTime)) {
                        int mms = Integer.parseInt(blackTime);
                        if (mms >= 36000000) { // 10*60*60*1000
                            activity.showMessageDialog(phone, userId, registerOrigin);
                        } else {
                            activity.showCountDialog(phone, mms / 3600 + 1, userId, registerOrigin);
                        }
                    } else {
                        activity.showMessageDialog(phone, userId, registerOrigin);
                    }
                } else if (resultType == 606) {
                    activity.showMessageDialog(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.tip_limit_register));
                } else if (resultType == 607) {
                    activity.showMessageDialog(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.tip_unuse));
                } else {

                    String tipStr = data.getString("tipContent");
                    if (StringUtils.isEmpty(tipStr)) {
                        tipStr = activity.getString(R.string.tip_something_error);
                    }
                    ToastUtil.INSTANCE.showToast(tipStr);
                }
                break;
            case shareCode:
                if (resultState == ResultState.FILTER_STATE.getValue()) {
                    if (!ResponseStateUtil.handleResultDialog(data, activity)) {
                        ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
                    }
                } else if (resultState == ResultState.SUCCESS_STATE.getValue()) {
                    // msg.obj holds the platform name; String.valueOf turns a null obj into "null"
                    // before ShareSDK maps it to an id. Share states other than success and filter
                    // give no feedback.
                    ProfileDialogLauncher.show(activity, ShareSDK.platformNameToId(String.valueOf(msg.obj)));
                }
                break;
            default:
                // An unknown what still closes the loading dialog above and then shows the generic
                // error toast.
                ToastUtil.INSTANCE.showToast(activity.getString(R.string.tip_something_error));
                break;
        }
	}
}
