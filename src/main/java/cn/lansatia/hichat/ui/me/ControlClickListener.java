package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class ControlClickListener implements HeaderLeftClickCallback {
    final HControlActivity activity;

    ControlClickListener(HControlActivity activity) {
        this.activity = activity;
    }

    /**
     * The click action only runs showHelpSheet on the control activity.
     */
    @Override
    public void onClick() {
        activity.showHelpSheet();
    }
}
