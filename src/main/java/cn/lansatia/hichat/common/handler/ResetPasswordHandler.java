/*
 * Passes the outcome of a password-change request to ResetPasswordActivity on the handler's
 * thread. The activity is held only weakly, so a queued message does not keep it alive. For what
 * 1, the resultType code in the data bundle decides the response: a success toast that also closes
 * the screen, a dialog for either of two old-password errors, the shared result-dialog helper, or
 * a generic server-error toast.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.RegisterErrorCode;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.me.ResetPasswordActivity;

import java.lang.ref.WeakReference;

public class ResetPasswordHandler extends Handler {
    /**
     * Weak so that the activity can be collected after it finishes; handleMessage drops the
     * message when get returns null.
     */
    WeakReference<ResetPasswordActivity> activityRef;

    public ResetPasswordHandler(final ResetPasswordActivity activity) {
        activityRef = new WeakReference<ResetPasswordActivity>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        final ResetPasswordActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        final Bundle bundle = msg.getData();
        if (bundle != null) {
            // getInt yields 0 when resultType is absent, so a missing code is compared against the
            // codes below like any other value.
            final int state = bundle.getInt("resultType");
            switch (msg.what) {
            case 1:
                if (state == ApiResultCode.Success.getCode()) {
                    ToastUtil.INSTANCE.showToastRes(R.string.update_login_password_success);
                    ActivityStack.getInstance().finishActivity(activityRef.get());
                } else if(state==RegisterErrorCode.Old_Pwd_Err.getCode()){
                    activityRef.get().showMessageDialog(activityRef.get(),activityRef.get().getString(R.string.change_password_tip),"原密码错误");
                } else if(state==RegisterErrorCode.Old_Pwd_Null.getCode()){
                    activityRef.get().showMessageDialog(activityRef.get(),activityRef.get().getString(R.string.change_password_tip),"原密码不能为空");
                }else if (state == ApiResultCode.Server_Error.getCode()
                        || ResponseStateUtil.handleResultDialog(bundle,
                                activityRef.get())) {
                    // A Server_Error code stops here without a toast. For any other code,
                    // handleResultDialog runs first, and a true return also skips the generic
                    // toast.
                    break;
                } else {
                    ToastUtil.INSTANCE.showToast(activityRef.get().getString(R.string.error_server));
                }
                break;
            }
        }
        // Runs after every message that passed the null check, whatever its what or code, so the
        // loading dialog closes after each reply.
        activityRef.get().dismissLoadingDialog();
        super.handleMessage(msg);
    }

}
