/*
 * Press-and-hold voice recording for ChatActivity. A finger down checks storage, stops any playing
 * voice, shows the recording header and starts locationHelper writing into this chat's voice
 * folder. Moving above the button turns the prompt into a red cancel warning. Lifting either
 * cancels, when the finger is above the button, or stops and sends a voice message if it lasted
 * over one second. An open image preview takes priority, and only a lift is consumed to hide it.
 */
package cn.lansatia.hichat.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ToastUtil;

import java.io.File;

class VoiceRecordTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    VoiceRecordTouchListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.imagePreviewShown) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.hideImagePreview();
                return true;
            } else {
                return false;
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without mounted storage the down returns false, so this gesture's later move and
                // up events do not reach this listener.
                if (!NetworkUtil.isSdcardMounted()) {
                    ToastUtil.INSTANCE.showToast("发送语音需要sdcard支持！");
                    return false;
                } else {
                    // Low storage only shows a toast, and recording still starts.
                    if (!NetworkUtil.hasEnoughStorage()) {
                        ToastUtil.INSTANCE.showToastRes(R.string.memory_not_enough);
                    }
                }

                // Playback is stopped first so playing and recording never run at the same time.
                if (activity.voicePlayer != null && activity.voicePlayer.playing) {
                    activity.voicePlayer.stopPlaying();
                }

                // If recording cannot start, the button and header are reset and the gesture is not handled.
                try {
                    v.setPressed(true);
                    activity.headerLayout.setVisibility(View.VISIBLE);
                    activity.headerText.setText(activity.getString(R.string.recording_determine_by_release));
                    // The folder is personalDir/higingCode/message/chatId/voice, for example
                    // personalDir/abc/message/42/voice for chat 42.
                    activity.locationHelper.start(HiConfig.personalDir + File.separator + HiApplcation.getInstance().getCurrentUser().getHigingCode() + File.separator
                            + "message" + File.separator + activity.chatRecent.getChatId() + File.separator + "voice");
                } catch (Exception e) {
                    v.setPressed(false);
                    activity.headerLayout.setVisibility(View.INVISIBLE);
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // finger above the button
                if (event.getY() < 0) {
                    activity.headerText.setText(activity.getString(R.string.recording_quit_by_slip_up));
                    // Red text warns that lifting now cancels, and white brings back the normal
                    // prompt.
                    activity.headerText.setTextColor(Color.RED);
                } else {
                    activity.headerText.setText(activity.getString(R.string.recording_determine_by_release));
                    activity.headerText.setTextColor(Color.WHITE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The pressed state and header are reset before stopping, so the UI resets even if
                // stopping throws.
                v.setPressed(false);
                activity.headerLayout.setVisibility(View.INVISIBLE);
                try {
                    // Lifting above the button cancels. The voice directory here must match the
                    // one passed to start.
                    if (event.getY() < 0) {
                        activity.locationHelper.stop();
                    } else {
                        // stop recording voice
                        int seconds = activity.locationHelper.stopAndGetSeconds();
                        // Recordings of one second or less are dropped. For example, 2 seconds is
                        // sent, while 1 shows the makeToast warning instead.
                        if (seconds > 1) {
                            activity.sendVoiceMessage(activity.locationHelper.resolveOutputPath(HiConfig.personalDir + File.separator + HiApplcation.getInstance().getCurrentUser().getHigingCode()
                                    + File.separator + "message" + File.separator + activity.chatRecent.getChatId() + File.separator + "voice"), seconds);
                        } else {
                            activity.headerLayout.setVisibility(View.INVISIBLE);
                            activity.makeToast().show();
                        }
                    }
                } catch (Exception e) {
                    // recording failures are ignored
                }
                return true;
            // A system cancel, such as a parent taking over the gesture, always throws the
            // recording away.
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                activity.headerLayout.setVisibility(View.INVISIBLE);
                try {
                    activity.locationHelper.stop();
                } catch (Exception e) {
                    // recording failures are ignored
                }
                return true;
            // Any other action, such as an extra pointer going down, is left unhandled.
            default:
                return false;
        }
    }
}
