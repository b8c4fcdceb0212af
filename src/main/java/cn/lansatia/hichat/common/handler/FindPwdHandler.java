/*
 * Handles the two server replies of the find-password screen: code 100 for the verification check
 * and code 101 for submitting the new password. Each branch tests the success state first, then
 * specific resultType codes, then a shared fallback. The fallback runs the filter-state dialog,
 * falling back to the generic hint, or else shows tipContent or the generic hint. Submit results
 * close the progress dialog before anything else, and success closes the screen.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.login.FindPwdFirstActivity;

import java.lang.ref.WeakReference;

public class FindPwdHandler extends Handler {
    /**
     * Public what codes, so the sender and this handler agree; any other code is ignored because
     * the switch has no default.
     */
    public final int checkWhat = 100;
    public final int submitWhat = 101;
    private WeakReference<FindPwdFirstActivity> activityRef;

    public FindPwdHandler(FindPwdFirstActivity aty) {
        activityRef = new WeakReference<FindPwdFirstActivity>(aty);
    }

    @Override
    public void handleMessage(Message msg) {
        FindPwdFirstActivity aty = activityRef.get();
        if (aty != null) {
            Bundle bundle = msg.getData();
            // State is tested before type, so a success state wins even if resultType also holds
            // 601.
            int resultState = bundle.getInt("resultState");
            int resultType = bundle.getInt("resultType");
            switch (msg.what) {
                case checkWhat:
                    if (ResultState.SUCCESS_STATE.getValue() == resultState) {
                        ToastUtil.INSTANCE.showToast(aty.getString(R.string.msg_find_pwd));
                    } else if (resultType == 601) {
                        aty.showMessageDialog(aty, aty.getString(R.string.suggestion), aty.getString(R.string.message_error_3));
                        aty.getAuthCodeTimer();
                    } else {
                        // Fallback for every other failure; a filter state goes through the dialog
                        // utility, and a false return gives the generic hint.
                        if (ResultState.FILTER_STATE.getValue() == resultState) {
                            if (!ResponseStateUtil.handleResultDialog(bundle, aty)) {
                                ToastUtil.INSTANCE.showToastRes(R.string.serve_error_hint);
                            }
                        } else {
                            // Without a non-empty tipContent the generic server-error hint is
                            // shown instead.
                            String tipContent = bundle.getString("tipContent");
                            if (StringUtils.isNotEmpty(tipContent))
                                ToastUtil.INSTANCE.showToast(tipContent);
                            else
                                ToastUtil.INSTANCE.showToastRes(R.string.serve_error_hint);
                        }
                    }
                    break;
                case submitWhat:
                    // Dismissed before branching so the progress dialog closes on every outcome.
                    aty.dismissProgressDialog();
                    if (ResultState.SUCCESS_STATE.getValue() == resultState) {//更换新密码成功，重新登录
                        ToastUtil.INSTANCE.showToast(aty.getString(R.string.user_findpwd_success));
                        // On success, finishTop closes the screen after the confirmation toast.
                        aty.finishTop();
                    } else if (resultType == 601 || resultType == 603) {
                        aty.showMessageDialog(aty, aty.getString(R.string.suggestion), aty.getString(R.string.get_verifycode_failed));
                    } else if (resultType == 602) {//验证码过期
                        // The expired-code message is a literal string, and getAuthCodeTimer is
                        // called again afterwards, as in the 601 check reply.
                        aty.showMessageDialog(aty, aty.getString(R.string.suggestion), "验证码已过期，请重新获取验证码");
                        aty.getAuthCodeTimer();
                    } else if (604 == resultType) {
                        aty.showMessageDialog(aty, aty.getString(R.string.suggestion), aty.getString(R.string.message_error_3));
                    } else {
                        // Same fallback as the check reply: the filter dialog, then tipContent,
                        // then the generic hint.
                        if (ResultState.FILTER_STATE.getValue() == resultState) {
                            if (!ResponseStateUtil.handleResultDialog(bundle, aty)) {
                                ToastUtil.INSTANCE.showToastRes(R.string.serve_error_hint);
                            }
                        } else {
                            String tipContent = bundle.getString("tipContent");
                            if (StringUtils.isNotEmpty(tipContent))
                                ToastUtil.INSTANCE.showToast(tipContent);
                            else
                                ToastUtil.INSTANCE.showToastRes(R.string.serve_error_hint);
                        }
                    }
                    break;
            }
        }

    }

}
