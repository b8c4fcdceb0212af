/*
 * Turns Bluetooth chat connection callbacks into the activity's connected flag and messages on its
 * UI handler. onError clears the flag and sends what 3 with the error text under the key
 * "message", onStart sends 4, and onFinish sets the flag and sends 5.
 */
package cn.lansatia.hichat.ui.me;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.ble.ChatCallback;
import cn.lansatia.hichat.common.util.MessageFactory;

class ConnectionStateListener implements ChatCallback {

    final HControlActivity activity;

    ConnectionStateListener(final HControlActivity a) {
        activity = a;
    }

    @Override
    public void onError(String message) {
        activity.connected = false;
        // The connected flag is updated even when no handler exists; only the message is skipped.
        if (activity.uiHandler != null) {
            final Message msg = MessageFactory.obtainMessage();
            msg.what = 3;
            final Bundle bundle = new Bundle();
            bundle.putString("message", message);
            msg.setData(bundle);
            activity.uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onStart() {
        if (activity.uiHandler != null) {
            activity.uiHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onFinish() {
        activity.connected = true;
        if (activity.uiHandler != null) {
            activity.uiHandler.sendEmptyMessage(5);
        }
    }

}
