/*
 * Header save-button callback for ChannelIntrMorifyActivity that checks the typed intro, then
 * shows a loading dialog and queues a SimpleRequestTask with the channel id, the text and the
 * current user id, reporting to the activity's presenter.
 */
package cn.lansatia.hichat.ui.channel;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.SimpleRequestTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

class IntroSaveListener implements HeaderRightClickCallback {
    final ChannelIntrMorifyActivity activity;

    IntroSaveListener(ChannelIntrMorifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        String intr = activity.introInput.getText().toString();
        // Text shorter than ten characters, empty included, only shows a toast and sends nothing;
        // nine characters are rejected and ten pass.
        if (StringUtils.isEmpty(intr) || intr.length() < 10) {
            ToastUtil.INSTANCE.showToast("不能少于10个字");
        } else if (StringUtils.isNotBlank(intr) && intr.length() >= 10) {
            // Each valid click builds a fresh dialog and stores it in the activity's
            // loadingDialog10.
            activity.loadingDialog10 = DialogUtil.createDismissLoadingDialog(activity,
                    activity.getString(R.string.data_loading), null);
            activity.loadingDialog10.show();
            ThreadPool.execute(new SimpleRequestTask(activity.channelId, intr, HiApplcation.getInstance().getCurrentUser().getId(),
                    activity.presenter));
        }
    }
}
