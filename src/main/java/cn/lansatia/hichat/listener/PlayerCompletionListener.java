/*
 * When a voice clip finishes, tells the owner to stop playing, which ends the animation, releases
 * the player and gives up audio focus.
 */
package cn.lansatia.hichat.listener;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {


    final VoicePlayListener owner;

    PlayerCompletionListener(VoicePlayListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        owner.stopPlaying();
    }
}
