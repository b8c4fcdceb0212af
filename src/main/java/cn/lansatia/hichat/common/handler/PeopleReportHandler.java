/*
 * Completes a people report submission on PeopleReportActivity. Only message code 1 is handled,
 * and its "resultState" and "resultType" choose between finishing the activity through
 * ActivityStack and leaving it open with the progress dialog dismissed. Success, state 444 and
 * every OTHER_STATE result type except timeout and error fall through to finishActivity. Timeout,
 * error and the dialog branch return early.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.PeopleReportActivity;

import java.lang.ref.WeakReference;

public class PeopleReportHandler extends Handler {

    private WeakReference<PeopleReportActivity> activityRef;
    /**
     * Holds the same value as the literal 444 that "resultState" is compared against below.
     */
    public final int TYPE_UPLOAD_FAILED = 444;

    public PeopleReportHandler(PeopleReportActivity activity) {
        activityRef = new WeakReference<PeopleReportActivity>(activity);
    }


    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() == null) {
            return;
        }
        // Messages with any other code are ignored.
        if (msg.what == 1) {
            Bundle bundle = msg.getData();
            final int resultState = bundle.getInt("resultState");
            // Both values read as 0 when their key is missing.
            int resultType = bundle.getInt("resultType");
            // Success calls onReportSent and then reaches finishActivity at the end.
            if (ResultState.SUCCESS_STATE.getValue() == resultState) {
                activityRef.get().onReportSent();
            } else if(ResultState.OTHER_STATE.getValue() == resultState){
                // On timeout or error the activity stays open, with dismissProgressDialog and the
                // generic toast.
                if (ApiResultCode.Time_Out.getCode() == resultType || ApiResultCode.Error.getCode() == resultType) {
                    activityRef.get().dismissProgressDialog();
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                    return;
                }
                // Each of these three result types shows its own text and then falls through to
                // finishActivity, so the screen closes. An OTHER_STATE type that matches none of
                // them closes it with no toast.
                if(resultType==604){
                    ToastUtil.INSTANCE.showToastRes(R.string.visit_bind_error);
                }else if (resultType == 603){
                    ToastUtil.INSTANCE.showToastRes(R.string.risk_tip_text);
                } else if (resultType == 605){
                    ToastUtil.INSTANCE.showToastRes(R.string.tipRisk);
                }
            }else {
                // State 444 shows a fixed text toast and then also falls through to
                // finishActivity.
                if (444 == resultState) {
                    ToastUtil.INSTANCE.showToast("图片上传失败，请检查网络并重试！");
                }else{
                    // For every other state the activity stays open and dismissProgressDialog always
                    // runs. The generic toast is added only when the dialog returns false.
                    boolean result = ResponseStateUtil.handleResultDialog(bundle, activityRef.get() );
                    if(!result){
                        activityRef.get().dismissProgressDialog();
                        ToastUtil.INSTANCE.showToastRes(R.string.toast_message_submit_fail);
                        return;
                    }
                    activityRef.get().dismissProgressDialog();
                    return;
                }
            }
            // Reached only by paths that did not return above; none of them call
            // dismissProgressDialog first.
            ActivityStack.getInstance().finishActivity(activityRef.get());
        }
    }


}
