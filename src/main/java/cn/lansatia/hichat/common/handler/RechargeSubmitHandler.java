/*
 * Carries order-submit and recharge-list results back to the recharge screen. SUBMIT_MSG hands a
 * PointOrderSubmitVo taken from TempDataBundle to onOrderSubmitted, and LOAD_MSG hands the
 * recharge list to onRechargeListLoaded. ERROR_MSG shows the service_invalid text, and CLOSE_MSG
 * jumps to order details. A failed load and an error both end in finishIfNoRecharge.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.vo.PointOrderSubmitVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.me.RechargeSubmitActivity;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("unchecked")
public class RechargeSubmitHandler extends Handler {

    /**
     * Instance fields, but since they are final with constant initializers they are constant
     * variables and still work as switch labels.
     */
    public final int SUBMIT_MSG = 1;
    public final int LOAD_MSG = 2;
    public final int ERROR_MSG = 3;
    public final int CLOSE_MSG = 4;

    private WeakReference<RechargeSubmitActivity> activityRef;

    public RechargeSubmitHandler(RechargeSubmitActivity activity) {
        this.activityRef = new WeakReference<RechargeSubmitActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        RechargeSubmitActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }

        Bundle resultBundle = msg.getData();

        switch (msg.what) {

            // 订单提交回调
            case SUBMIT_MSG:
                // A missing key reads as 0 and is then compared with SUCCESS_STATE like any other
                // code.
                int resultType = resultBundle.getInt("resultType");

                // A success without the submit VO shows the generic failure toast instead of
                // continuing.
                if (ResultState.SUCCESS_STATE.getValue() == resultType) {
                    PointOrderSubmitVo submitVo = (PointOrderSubmitVo) TempDataBundle.getTemporary(resultBundle, "pointOrderSubmitVo");
                    if (submitVo != null) {
                        activity.onOrderSubmitted(submitVo);
                    } else {
                        ToastUtil.INSTANCE.showToastRes(R.string.operation_failuer_msg);
                    }

                } else {
                    // 身份验证失败对话框
                    if (!ResponseStateUtil.handleResultDialog(resultBundle, activity)) {
                        ToastUtil.INSTANCE.showToastRes(R.string.operation_failuer_msg);
                    }
                }

                // Runs after every SUBMIT_MSG outcome, including a failure the filter handler
                // took, because no branch returns early.
                activity.dismissLoadingDialog();
                break;

            // 获取积分充值列表回调
            case LOAD_MSG:
                int resultType1 = resultBundle.getInt("resultType");

                if (ResultState.SUCCESS_STATE.getValue() == resultType1) {
                    // The list is passed on as read, with no null or empty check here.
                    List rechargeables = (List) TempDataBundle.getTemporary(resultBundle, "rechargeables");
                    // On load, success calls dismissLoadingDialog and failure calls
                    // finishIfNoRecharge. Never both.
                    activity.onRechargeListLoaded(rechargeables);
                    activity.dismissLoadingDialog();

                } else {

                    // 身份验证失败对话框
                    if (!ResponseStateUtil.handleResultDialog(resultBundle, activity)) {
                        String resultContent = resultBundle.getString("resultContent");
                        if (StringUtils.isNotEmpty(resultContent)) {
                            ToastUtil.INSTANCE.showToast(resultContent);
                        } else {
                            ToastUtil.INSTANCE.showToast(activity.getString(R.string.operation_failuer_msg));
                        }
                    }
                    // Runs whether or not handleResultDialog handled the failure.
                    activity.finishIfNoRecharge();

                }

                break;

            // An error both dismisses the dialog and calls finishIfNoRecharge, while a failed
            // LOAD_MSG leaves the dialog up.
            case ERROR_MSG:

                ToastUtil.INSTANCE.showToast(activity.getString(R.string.service_invalid));
                activity.dismissLoadingDialog();
                activity.finishIfNoRecharge();
                break;

            case CLOSE_MSG:
                // Navigates first and dismisses the dialog after.
                activity.jumpToOrderDetails(true);
                activity.dismissLoadingDialog();
                break;
        }

    }

}
