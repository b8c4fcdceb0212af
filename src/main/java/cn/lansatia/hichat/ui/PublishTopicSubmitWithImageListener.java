/*
 * Submits a post for circleId and channelId with at most one picture, after the same checks as
 * PublishTopicSubmitListener: content must not be empty, the network must be available, and the
 * pictures must be valid.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.PublishTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class PublishTopicSubmitWithImageListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicSubmitWithImageListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blank text with no pictures is the only case rejected here; the toast uses a fixed
        // literal rather than a string resource.
        final boolean emptyContent = StringUtils.isEmpty(activity.contentInput.getText().toString().trim())
                && ((activity.selectedPictures == null) || (activity.selectedPictures.length == 0));
        if (emptyContent) {
            ToastUtil.INSTANCE.showToast("提交内容不能为空");
        } else if (NetworkUtil.isNetworkAvailable(activity)) {

            // validate pictures
            if ((activity.selectedPictures != null) && (activity.selectedPictures.length > 0)) {
                // Every selected picture is validated. A picture fails when both checks return
                // false, and the toast names it one-based, so i = 1 shows 2.
                for (int i = 0; i < activity.selectedPictures.length; i++) {
                    if (!PhotoUtil.isAspectRatioOk(activity.selectedPictures[i], 0.25)
                            && !PhotoUtil.isFileValid(activity.selectedPictures[i], 0.25)) {
                        final String error = String.format(activity.getString(R.string.error_publish_invalid_picture), i + 1);
                        ToastUtil.INSTANCE.showToast(error);
                        return;
                    }
                }
            }

            // Loading and the hidden keyboard come before the task starts, as in the other publish
            // listeners.
            activity.showLoading();
            activity.hideSoftInputView(activity.contentInput);
            // This form sends only the first picture, or null when the array is null or empty; later
            // pictures are not sent.
            activity.publishService = new PublishTask(activity.handler, activity.circleId, activity.channelId,
                    activity.contentInput.getText().toString().trim(),
                    (activity.selectedPictures == null || activity.selectedPictures.length == 0) ? null : activity.selectedPictures[0]);
            ThreadPool.execute(activity.publishService);
        } else {
            // When no network is available, nothing is validated or sent; only the error_network
            // toast appears.
            ToastUtil.INSTANCE.showToastRes(R.string.error_network);
        }
    }
}
