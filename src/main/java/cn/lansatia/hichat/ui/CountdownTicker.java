/*
 * Runs a one-second tick in three hiState phases. REQUEST and WAITCONNCTION count a countdown down
 * and stop the connection at zero. HING counts hiRateCounter up, stores heartbeats and ends the
 * session if hiLastTime stops changing. Any other state ends the loop.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.constants.HingConnectState;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.service.ChatMessageHelper;

class CountdownTicker implements Runnable {

    final ChatActivity activity;

    CountdownTicker(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.hiState == HingConnectState.REQUEST.getValue()) {
            // A countdown already at zero on entry does nothing and posts nothing, so the ticker
            // stops.
            if (activity.hiCountdown > 0) {
                activity.hiCountdown--;
                activity.hiRateText.setText(TimeUtil.formatDuration(activity.hiCountdown) + "");

                if (activity.hiCountdown == 0) {
                    // timeout
                    activity.stopHiConnection();
                    activity.resetHiState();
                } else {
                    activity.handler.postDelayed(this, 1000);
                }
            }
        } else if (activity.hiState == HingConnectState.WAITCONNCTION.getValue()) {
            if (activity.hiConnectCountdown > 0) {
                activity.hiConnectCountdown--;
                activity.hiRateText.setText(TimeUtil.formatDuration(activity.hiConnectCountdown) + "");

                if (activity.hiConnectCountdown == 0) {
                    // timeout
                    activity.stopHiConnection();
                    activity.onHiStopped();
                } else {
                    activity.handler.postDelayed(this, 1000);
                }
            }
        } else if (activity.hiState == HingConnectState.HING.getValue()) {
            // Every hiMaxCountdown ticks, equal start and last times mean no update came during
            // the window. With 30, the check falls at counters 0, 30 and 60.
            if (activity.hiRateCounter % activity.hiMaxCountdown == 0) {
                // disconnect automatically
                if (activity.hiStartTime == activity.hiLastTime) {
                    activity.stopHiConnection();
                    activity.finishHi();
                    activity.showTip("对方无响应，H聊结束");
                } else {
                    activity.hiStartTime = activity.hiLastTime;
                }
            }

            // With hiRetryCount 10, a heartbeat is stored at counters 0, 10 and 20. Both divisors
            // must be non-zero, or the modulo throws.
            if (activity.hiRateCounter % activity.hiRetryCount == 0) {
                ChatMessageHelper.saveChatMessage(activity.chatRecent.getChatId(), MessageType.HHEARTBEAT.getValue(), null);
            }

            activity.hiRateCounter++;
            activity.hiRateText.setText(TimeUtil.formatDuration(activity.hiRateCounter) + "");
            activity.handler.postDelayed(this, 1000);
        }
    }
}
