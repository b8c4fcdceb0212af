package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.task.ContentRequestTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

class AppealSubmitClickListener implements HeaderRightClickCallback {

    final AppealActivity activity;

    AppealSubmitClickListener(final AppealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Submits only when checkInput returns true. Both inputs are trimmed, and the request
        // runs on the thread pool and reports to loadingHelper.
        if (activity.checkInput()) {
            ThreadPool.execute(new ContentRequestTask(activity.loadingHelper, activity.phone, activity.uid, activity.userId,
                    activity.origin, activity.contentInput.getText().toString().trim(), activity.contactInput.getText().toString().trim()));
        }
    }
}
