/*
 * Validates the publish form by channel type and, if it passes, starts a PublishTask on the thread
 * pool. Type 2 needs at least one picture, and every picture must pass a check. Type 1 needs
 * non-blank text, and type 3 stops any voice playback first. A null channelType skips all of these
 * checks. The task is kept in publishService, where PublishTopicConnectionListener can cancel it.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.PublishTask;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class PublishTopicPublishListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicPublishListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // validate pictures
        if (this.activity.channelType != null && this.activity.channelType == 2) {
            if ((activity.selectedPictures == null) || (activity.selectedPictures.length == 0)) {
                activity.showMessageDialog(this.activity, this.activity.getString(R.string.dialog_title_warning), this.activity.getString(R.string.error_publish_empty_picture));
                return;
            }

            for (int i = 0; i < activity.selectedPictures.length; i++) {
                // A picture is rejected only when both the aspect-ratio check and the file check
                // with 0.25 fail. The toast index is one-based, so i = 2 reports picture 3, and
                // the first bad picture ends the click.
                if (!PhotoUtil.isAspectRatioOk(activity.selectedPictures[i], 0.25)
                        && !PhotoUtil.isFileValid(activity.selectedPictures[i], 0.25)) {
                    final String error = String.format(activity.getString(R.string.error_publish_invalid_picture), i + 1);
                    ToastUtil.INSTANCE.showToast(error);
                    return;
                }
            }
        }

        if (this.activity.channelType != null && this.activity.channelType == 1 && StringUtils.isEmpty(activity.contentInput.getText().toString().trim())) {
            activity.showMessageDialog(this.activity, this.activity.getString(R.string.dialog_title_warning), this.activity.getString(R.string.error_publish_empty));
            return;
        }

        //判断是否在播放语音
        if(this.activity.channelType != null && 3 == this.activity.channelType && this.activity.voicePlayer != null && this.activity.voicePlayer.playing){
            this.activity.voicePlayer.stopPlaying();
        }

        // Loading is shown and the keyboard hidden before the task starts. There is no network
        // check on this path.
        this.activity.showLoading();
        this.activity.hideSoftInputView(this.activity.contentInput);
        // The text sent is the untrimmed input, even though the emptiness check above trims it.
        // The comment and location flags are read from the current user's local info at this
        // moment.
        this.activity.publishService = new PublishTask(this.activity.handler,
                this.activity.channelId,
                this.activity.voicePath,
                this.activity.recordTime,
                this.activity.contentInput.getText().toString(),
                this.activity.locationDistrict, this.activity.locationName,
                this.activity.selectedPictures, this.activity.channelType, this.activity.tags,
                HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmTopicComment().intValue(),
                HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmTopicLocation().intValue()
        );
        ThreadPool.execute(this.activity.publishService);
    }



}
