/*
 * Back-press callback for the area-select screen's loading dialog: it hides the dialog and clears
 * the activity's cityRequest reference.
 */
package cn.lansatia.hichat.ui.activity;

import cn.lansatia.hichat.common.util.BackCallback;

class AreaSelectBackCallback
        implements BackCallback
{
    final ActivityAreaSelectActivity activity;

    AreaSelectBackCallback(ActivityAreaSelectActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public void onBack()
    {
        activity.dismissLoadingDialog();
        activity.cityRequest = null;
    }
}
