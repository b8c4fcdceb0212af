/*
 * Plays an empty voice file through VoicePlayListener and checks the audio route and the icon's
 * animation. The first test flips AudioManager's wired-headset flag and sends ACTION_HEADSET_PLUG
 * with state 1, then 0, idling the main looper each time so the receiver runs. It expects
 * communication mode with the speaker off, then normal mode with the speaker on. The second test
 * gives ShadowMediaPlayer media info so playback can start, then checks the icon's drawable while
 * playing and after stopping.
 */
package cn.lansatia.hichat.listener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.VoiceRecord;

/** Plugging or unplugging a headset replays the pending voice message on the new route. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetPlugReceiverTest {

	@Test
	public void voiceMovesToTheEarpieceWithAHeadsetAndBackToTheSpeaker() throws Exception {
		HiApplcation app = HiApplcation.getInstance();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		File voice = new File(app.getCacheDir(), "voice.amr");
		// Creates an empty file only so that the path handed to the player exists.
		new FileOutputStream(voice).close();
		VoiceRecord record = new VoiceRecord(1, "v1", 1, null, new ImageView(activity), voice.getPath(), "10002");
		VoicePlayListener player = new VoicePlayListener(activity);
		player.play(record);
		// Before any headset is plugged in, playback goes out through the speaker.
		assertTrue(audio.isSpeakerphoneOn());

		// Both the flag and the broadcast's state extra are set, so the receiver sees the same
		// state whichever one it reads.
		audio.setWiredHeadsetOn(true);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
		assertFalse(audio.isSpeakerphoneOn());

		audio.setWiredHeadsetOn(false);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		assertTrue(audio.isSpeakerphoneOn());
		// The player is released only when every assert before it passed.
		player.release();
	}

	/** A voice message that starts playing animates its icon; stopping puts the still icon back. */
	@Test
	public void playingVoiceAnimatesItsIcon() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Every data source is given a duration of 1000 ms and a preparation delay of 0.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		File voice = new File(activity.getCacheDir(), "voice.amr");
		new FileOutputStream(voice).close();
		ImageView icon = new ImageView(activity);
		VoicePlayListener player = new VoicePlayListener(activity);
		player.play(new VoiceRecord(1, "v1", 1, null, icon, voice.getPath(), "10002"));
		shadowOf(Looper.getMainLooper()).idle();
		// The icon animates only after the looper has run the player's posted start.
		assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
		player.stopPlaying();
		// Stopping swaps the animation for a still drawable.
		assertFalse(icon.getDrawable() instanceof AnimationDrawable);
		player.release();
	}
}
