/*
 * Logs the MediaPlayer error code under the VoicePlayListener tag. Returning false marks the error
 * as unhandled, so MediaPlayer then calls the completion listener, which stops playback.
 */
package cn.lansatia.hichat.listener;

import android.media.MediaPlayer;

import cn.lansatia.hichat.common.util.LogUtil;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {


    final VoicePlayListener owner;

    PlayerErrorListener(VoicePlayListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.error("VoicePlayListener", what + "");
        return false;
    }
}
