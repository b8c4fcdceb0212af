/*
 * Finishes registration when the server replies to REGISTER_MSG. A success state, or a
 * Userinfo_Completed result type, clears cached data, saves the current user and opens
 * CircleGuideActivity with type 1. It then asks ActivityStack to finish everything except that
 * class. Failures show a register-error dialog whose text comes from the filter handler, from a
 * fixed message for Num_Repeat or Nick_Sensitive, or from tipContent.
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
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.circle.CircleGuideActivity;
import cn.lansatia.hichat.ui.register.RegisterTwoActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * Handles only REGISTER_MSG. Other what values still trigger dismissLoadingDialog.
 */
public class RegisterTwoHandler extends Handler {

    public final int REGISTER_MSG = 100;

    private WeakReference<RegisterTwoActivity> activityRef;

    public RegisterTwoHandler(RegisterTwoActivity activity) {
        this.activityRef = new WeakReference<RegisterTwoActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        RegisterTwoActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }

        Bundle bundle = msg.getData();
        // Defaults are explicit here, so a missing key yields the Error code and OTHER_STATE
        // rather than the 0 that getInt returns without a default.
        int resultType = bundle.getInt("resultType", ApiResultCode.Error.getCode());
        int resultState = bundle.getInt("resultState", ResultState.OTHER_STATE.getValue());

        activity.dismissLoadingDialog();
        switch (msg.what) {
            case REGISTER_MSG:
                // 注册成功
                if (resultState == ResultState.SUCCESS_STATE.getValue() || RegisterErrorCode.Userinfo_Completed.getCode() == resultType) {
                    activity.clearCachedInfo();
                    User user = HiApplcation.getInstance().getCurrentUser();
                    // saveUser is skipped when no current user is set, but the navigation below
                    // still happens.
                    if (user != null) {
                        activity.saveUser(user);
                    }
                    Intent intent = new Intent(activity, CircleGuideActivity.class);
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                    // The guide activity is started before the stack is trimmed, and the class
                    // filter keeps it out of the activities being finished.
                    ActivityStack.getInstance().finishAllExceptClass(CircleGuideActivity.class);
                    ImageLoader.getInstance().clearMemoryCache();

                } else if (ResultState.FILTER_STATE.getValue() == resultState) {
                    // When the filter handler takes the failure nothing else is shown; otherwise
                    // tipContent, or the generic failure text, goes into the register-error
                    // dialog.
                    if (ResponseStateUtil.handleResultDialog(
                            bundle, activity))
                        return;
                    else {
                        String tipContent = bundle.getString("tipContent");
                        if (StringUtils.isEmpty(tipContent)) {
                            tipContent = activity.getString(R.string.operation_failuer_msg);
                        }
                        activity.showMessageDialog(activity,
                                activity.getString(R.string.register_error_msg), tipContent);
                    }

                } else if (resultType == RegisterErrorCode.Num_Repeat
                        .getCode()) {
                    activity.showMessageDialog(activity, activity.getString(R.string.register_error_msg),
                            activity.getString(R.string.num_reuse_msg));

                } else if ( resultType== RegisterErrorCode.Nick_Sensitive.getCode()) {
                    activity.showMessageDialog(activity, activity.getString(R.string.register_error_msg),
                            activity.getString(R.string.alias_error_msg));

                } else {

                    // Same fallback as the filter branch: an empty or missing tipContent becomes
                    // operation_failuer_msg.
                    String tipContent = bundle.getString("tipContent");
                    if (StringUtils.isEmpty(tipContent)) {
                        tipContent = activity.getString(R.string.operation_failuer_msg);
                    }
                    activity.showMessageDialog(activity,
                            activity.getString(R.string.register_error_msg), tipContent);

                }

                break;

        }

    }

}
