/*
 * Receives the heart jump broadcast in the main activity and hands its result bundle to the shared
 * result-dialog helper, with the activity as the context.
 */
package cn.lansatia.hichat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.lansatia.hichat.common.util.ResponseStateUtil;

/**
 * Broadcast receiver for heart jump results
 */
class MainHeartJumpReceiver extends BroadcastReceiver {

    final MainActivity activity;

    /**
     * Constructor
     */
    MainHeartJumpReceiver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Pass the heart jump result bundle to the result handler
     */
    @Override
    public void onReceive(
            Context context, Intent intent
    ) {
        // The action is compared with the constant first, so a null action simply fails the check;
        // intents with other actions, or without the result bundle, are ignored.
        if (intent != null
                && "cn.lansatia.hichat.broadcast.heart_jump".equals(intent
                .getAction())) {
            Bundle bundle = intent.getBundleExtra("heart_jump_result");
            if (bundle != null) {
                ResponseStateUtil.handleResultDialog(bundle, this.activity);
            }
        }
    }
}
