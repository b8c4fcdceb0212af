/*
 * Starts a server-side channel name check when the name field loses focus after being edited.
 */
package cn.lansatia.hichat.ui.channel;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.ServiceCallTask;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ThreadPool;

class NameFocusListener implements View.OnFocusChangeListener {
    final ChannelCreateActivity activity;
    NameFocusListener(ChannelCreateActivity activity) { this.activity = activity; }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // nameChanged is cleared first, so leaving the field again without edits sends nothing.
        // nameInvalid is reset so an earlier failed check does not block submission while the new
        // one runs. The task gets the user's id, the trimmed name and the constant 1, and reports
        // to nameCheckPresenter.
        if (!hasFocus && activity.nameChanged) {
            activity.nameChanged = false;
            activity.nameInvalid = false;
            ThreadPool.execute(new ServiceCallTask(activity.nameCheckPresenter,
                    ParseUtil.parseLongOrNull(HiApplcation.getInstance().getCurrentUser().getId()),
                    activity.nameInput.getText().toString().trim(), 1));
        }
    }
}
