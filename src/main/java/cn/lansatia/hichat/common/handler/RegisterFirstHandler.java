/*
 * Handles the two network steps of the first registration screen: sending a verification code
 * (SEND_CODE_MSG) and checking it (VERIFY_CODE_MSG). The loading dialog closes before any routing.
 * resultState then decides success and filter handling, and resultType selects specific register
 * errors. Most send failures stop the resend countdown through getCountDownTimer and re-enable
 * resend. A verified code moves on through startRegisterTwo only once the application's current
 * user has an id.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.RegisterErrorCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.register.RegisterFirstActivity;

import java.lang.ref.WeakReference;

public class RegisterFirstHandler extends Handler {

    public final int SEND_CODE_MSG = 1;
    public final int VERIFY_CODE_MSG = 2;

    private WeakReference<RegisterFirstActivity> activityRef;

    public RegisterFirstHandler(RegisterFirstActivity activity) {
        this.activityRef = new WeakReference<RegisterFirstActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        RegisterFirstActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        // Dismissed before the switch, so it runs for every what value, including ones no case
        // handles.
        activity.dismissLoadingDialog();

        Bundle bundle = msg.getData();
        // Both codes are read up front: resultState is tested first for success and filter, and
        // only after that is resultType matched against register error codes.
        int resultState = bundle.getInt("resultState");
        int resultType = bundle.getInt("resultType");

        switch (msg.what) {
            // 发送验证码回调
            case SEND_CODE_MSG:
                // A successful send only shows a toast, and the countdown keeps running.
                if (resultState == ResultState.SUCCESS_STATE.getValue()) {
                    ToastUtil.INSTANCE.showToast(activity.getString(R.string.code_send_msg));

                } else if (ResultState.FILTER_STATE.getValue() == resultState) {
                    // 过滤器回调提示框
                    if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
                        return;
                    } else {
                        ToastUtil.INSTANCE.showToastRes(R.string.operation_failuer_msg);
                        // Every send failure that shows no filter dialog cancels the object
                        // returned by getCountDownTimer and re-enables resend, so the user
                        // can try again.
                        activity.getCountDownTimer().cancel();
                        activity.setResendEnabled(true);
                    }

                } else if (RegisterErrorCode.Num_Repeat.getCode() == resultType) {
                    activity.showMessageDialog(activity, activity.getString(R.string.register_error_msg), activity.getString(R.string.num_reuse_msg));
                    activity.getCountDownTimer().cancel();
                    activity.setResendEnabled(true);

                } else if (RegisterErrorCode.AuthCodeMulti.getCode() == resultType) {
                    // Uses inline dialog text instead of a string resource.
                    activity.showMessageDialog(activity, activity.getString(R.string.register_error_msg), "此号码今日短信验证次数已达上限！");
                    activity.getCountDownTimer().cancel();
                    activity.setResendEnabled(true);

                } else {

                    if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
                        return;
                    } else {
                        String tipContent = bundle.getString("tipContent");

                        if (StringUtils.isEmpty(tipContent)) {
                            ToastUtil.INSTANCE.showToast(activity.getString(R.string.operation_failuer_msg));
                        } else {
                            ToastUtil.INSTANCE.showToast(tipContent);
                        }
                        activity.getCountDownTimer().cancel();
                        activity.setResendEnabled(true);
                    }
                }
                break;

            // 验证码检验回调
            case VERIFY_CODE_MSG:

                if (resultState == ResultState.SUCCESS_STATE.getValue()) {
                    // Success alone is not enough: the current user's id must be non-empty before
                    // startRegisterTwo runs, and an empty one gets the generic failure toast.
                    if (StringUtils.isEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
                        ToastUtil.INSTANCE.showToastRes(R.string.operation_failuer_msg);
                    } else {
                        activity.startRegisterTwo();
                    }
                } else if (ResultState.FILTER_STATE.getValue() == resultState) {
                    if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
                        return;
                    } else {
                        String tipContent = bundle.getString("tipContent");
                        if (StringUtils.isEmpty(tipContent)) {
                            ToastUtil.INSTANCE.showToast(activity.getString(R.string.operation_failuer_msg));
                        } else {
                            ToastUtil.INSTANCE.showToast(tipContent);
                        }
                    }

                } else if (resultType == 601 || resultType == 603) {
                    activity.showMessageDialog(activity, activity.getString(R.string.register_error_msg), "验证码不正确，请重新输入！");

                } else if (605 == resultType) {
                    activity.showMessageDialog(activity, activity.getString(R.string.register_error_msg), activity.getString(R.string.num_reuse_msg));

                } else {
                    // Unlike the send step, verify failures never touch the countdown timer or the
                    // resend control.
                    if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
                        String tipContent = bundle.getString("tipContent");
                        if (StringUtils.isEmpty(tipContent)) {
                            ToastUtil.INSTANCE.showToast(activity.getString(R.string.operation_failuer_msg));
                        } else {
                            ToastUtil.INSTANCE.showToast(tipContent);
                        }
                    }
                }
                break;
        }
    }

}
