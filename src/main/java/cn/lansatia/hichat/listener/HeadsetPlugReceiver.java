/*
 * Restarts voice playback when a wired headset is plugged in or out, so the owner picks its audio
 * route again. The headset broadcast's state extra is 0 for unplugged and 1 for plugged. Both
 * cases stop the owner and replay its pending record's voice file; they do so whenever
 * pendingRecord is set, playing or not.
 */
package cn.lansatia.hichat.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadsetPlugReceiver extends BroadcastReceiver {


    final VoicePlayListener owner;

    public HeadsetPlugReceiver(VoicePlayListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without a state extra are ignored.
        if (intent.hasExtra("state")) {
            if (intent.getIntExtra("state", 0) == 0) {
                if (owner.pendingRecord != null) {
                    owner.stopPlaying();
                    String path = owner.pendingRecord.getVoicePath();
                    owner.playFile(path);
                }
            } else if (intent.getIntExtra("state", 0) == 1) {
                if (owner.pendingRecord != null) {
                    owner.stopPlaying();
                    String path = owner.pendingRecord.getVoicePath();
                    owner.playFile(path);
                }
            }
        }
    }
}
