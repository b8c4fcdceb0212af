/*
 * Passes channel list results to ChannelMoreActivity on the main thread. msgLoad hands the list
 * and its flags to onDataLoaded on success, or gives ResponseStateUtil a chance to show a dialog
 * on failure. Both outcomes then call onLoadFinished(true), while msgRefresh only calls
 * onLoadFinished(false).
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.channel.ChannelMoreActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChannelMoreHandler extends Handler {

    private WeakReference<ChannelMoreActivity> activityRef;

    public ChannelMoreHandler(ChannelMoreActivity activity) {
        this.activityRef = new WeakReference<ChannelMoreActivity>(
                activity);
    }

    public final int msgLoad = 1;
    public final int msgRefresh = 2;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (activityRef == null) {
            return;
        }

        ChannelMoreActivity act = activityRef.get();

        if (act == null) {
            return;
        }

        Bundle bundle = msg.getData();
        int resultState;
        switch (msg.what) {
            case msgLoad:
                resultState = bundle.getInt("resultType");
                if (ResultState.SUCCESS_STATE.getValue() == resultState) { // 执行成功
                    // The list is stored in TempDataBundle under "channels" and is read back here.
                    // hasResult and runIsUp are forwarded unchanged.
                    List channelVoList = (List) TempDataBundle.getTemporary(bundle, "channels");
                    boolean hasResult = bundle.getBoolean("hasResult", false);
                    boolean isUp = bundle.getBoolean("runIsUp");
                   act.onDataLoaded(hasResult, channelVoList, isUp);//UI渲染
                } else {
                    // On failure only the dialog helper runs; if it declines, nothing else is
                    // shown.
                    if (!ResponseStateUtil.handleResultDialog(bundle, act)) {
                    }
                }
                // Runs for both the success and the failure branch of msgLoad.
                act.onLoadFinished(true);
                break;

            case msgRefresh:

                act.onLoadFinished(false);
                break;
            default:
                break;
        }
    }
}
