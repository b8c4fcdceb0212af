/*
 * Reports the result of a feedback submission to SetFeedBackActivity. A success state calls
 * onSubmitSuccess. Otherwise the shared result-dialog helper gets the first chance, and if it
 * returns false a toast shows either the server's resultContent or, when that is empty, the
 * generic error_server string. The loading dialog is dismissed in both cases.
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
import cn.lansatia.hichat.ui.me.SetFeedBackActivity;

import java.lang.ref.WeakReference;

public class SetFeedBackHandler extends Handler {
    /**
     * The what value of the save reply; other values reach no case, so the loading dialog is left
     * as it is.
     */
    public final int saveWhat = 1;
    private WeakReference<SetFeedBackActivity> activityRef;

    public SetFeedBackHandler(SetFeedBackActivity activity) {
        this.activityRef = new WeakReference<SetFeedBackActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activityRef == null) {
            return;
        }
        SetFeedBackActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Bundle bundle = msg.getData();
        switch (msg.what) {
        case saveWhat:
            int responseState = bundle.getInt("resultType");
            // save success
            if (ResultState.SUCCESS_STATE.getValue() == responseState) {
                // On success only this call runs before the shared dismissLoadingDialog below.
                activity.onSubmitSuccess();
            } else {
                if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
                    // isNotEmpty decides which text is shown, so an empty or missing resultContent
                    // falls back to the error_server resource.
                    String errorMessage = bundle.getString("resultContent");
                    if (StringUtils.isNotEmpty(errorMessage)) {
                        ToastUtil.INSTANCE.showToast(errorMessage);
                    } else {
                        ToastUtil.INSTANCE.showToast(activity.getString(R.string.error_server));
                    }
                }
            }
            activity.dismissLoadingDialog();
            break;
        }
    }
}
