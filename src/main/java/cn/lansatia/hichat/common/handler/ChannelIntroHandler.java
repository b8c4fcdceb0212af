/*
 * Delivers the result of a channel intro request to ChannelIntrMorifyActivity on the main thread.
 * On msgLoad, a success resultType finishes the activity with the intro. Otherwise
 * ResponseStateUtil gets the first chance to show a dialog, and if it declines, a toast shows the
 * server's resultContent or a network-problem string. The loading dialog is dismissed after either
 * outcome.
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
import cn.lansatia.hichat.ui.channel.ChannelIntrMorifyActivity;

import java.lang.ref.WeakReference;

public class ChannelIntroHandler extends Handler {

    /**
     * Weak, so a pending message does not keep a closed activity alive.
     */
    private WeakReference<ChannelIntrMorifyActivity> activityRef;

    public ChannelIntroHandler(ChannelIntrMorifyActivity activity) {
        this.activityRef = new WeakReference<ChannelIntrMorifyActivity>(
                activity);
    }

    public final int msgLoad = 1;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Each of these guards drops the message once the activity has been collected.
        if (activityRef == null) {
            return;
        }

        ChannelIntrMorifyActivity act = activityRef.get();
        if (act == null) {
            return;
        }

        Bundle bundle = msg.getData();
        int resultType = 0;

        switch (msg.what) {
            case msgLoad:

                resultType = bundle.getInt("resultType");
                // getValue returns a boxed value, so intValue makes this a numeric comparison.
                if (ResultState.SUCCESS_STATE.getValue().intValue() == resultType) {
                     act.finishWithIntro();
                } else {
                    // A true return means the helper has already shown its own dialog, so no toast
                    // is added.
                    if (!ResponseStateUtil.handleResultDialog(bundle, act)) {
                        String resultContent = bundle.getString("resultContent");
                        if (StringUtils.isNotEmpty(resultContent)) {
                            ToastUtil.INSTANCE.showToast(resultContent);
                        } else {
                            ToastUtil.INSTANCE.showToast(act.getString(R.string.network_problems));
                        }

                    }
                }
                // Runs after both the success and the failure branch, so the spinner is always
                // cleared for msgLoad.
                act.dismissLoadingDialog();
                break;
            default:
                break;
        }
    }
}
