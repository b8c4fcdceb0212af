/*
 * Once the player is prepared, marks the owner as playing and publishes its pending record as the
 * shared playingRecord. It then starts playback and the animation, which reads playingRecord and
 * so must come after.
 */
package cn.lansatia.hichat.listener;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {


    final VoicePlayListener owner;

    PlayerPreparedListener(VoicePlayListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.playing = true;
        VoicePlayListener.playingRecord = owner.pendingRecord;
        mp.start();
        owner.startAnimation();
    }
}
