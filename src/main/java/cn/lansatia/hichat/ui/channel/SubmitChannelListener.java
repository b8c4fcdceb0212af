/*
 * Submit handler for the create-channel form that checks fields in a fixed order and, once all
 * pass, shows a loading dialog and queues a ServiceCallTask on the ThreadPool. Each failed check
 * reveals its own hint and stops, so only the first problem is shown. The task reports to the
 * activity's createPresenter, which is built on first use and set back to null by
 * CreateDismissListener when the dialog is backed out of.
 */
package cn.lansatia.hichat.ui.channel;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.handler.ChannelCreateHandler;
import cn.lansatia.hichat.common.task.ServiceCallTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;

class SubmitChannelListener implements View.OnClickListener {
    final ChannelCreateActivity activity;

    SubmitChannelListener(ChannelCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameInput.getText().toString().trim();
        // When the activity has already flagged the name as invalid, channelName is put into the
        // status line and no other field is checked.
        if (activity.nameInvalid) {
            activity.nameStatus.setText(activity.channelName);
        } else if (StringUtils.isEmpty(name) || name.length() < 2) {
            activity.nameStatusBar.setVisibility(View.VISIBLE);
            activity.nameStatus.setText("频道名称大于两个字");
        } else {
            String desc = activity.descInput.getText().toString().trim();
            if (StringUtils.isEmpty(desc)) {
                activity.nameHintBar.setVisibility(View.VISIBLE);
            } else if (activity.contentType == null) {
                activity.contentTypeHelp.setVisibility(View.VISIBLE);
            } else {
                String tag = activity.tagInput.getText().toString().trim();
                if (StringUtils.isEmpty(tag)) {
                    activity.limitHint.setVisibility(View.VISIBLE);
                } else {
                    // The progress dialog is built once and reused on later submits.
                    if (activity.progressDialog == null) {
                        activity.progressDialog = DialogUtil.createBackLoadingDialog(activity, "",
                                new CreateDismissListener(SubmitChannelListener.this));
                    }
                    activity.progressDialog.show();
                    // retryCount here is the 0 or 1 set by ToggleIconListener.
                    ThreadPool.execute(new ServiceCallTask(
                            (activity.createPresenter == null ? activity.createPresenter = new ChannelCreateHandler(
                                    activity) : activity.createPresenter), ParseUtil
                                    .parseLongOrNull(HiApplcation.getInstance().getCurrentUser().getId()), activity.circleId, name, desc,
                                    activity.contentType, tag, activity.limitType, activity.retryCount, 0));
                }
            }
        }
    }
}
