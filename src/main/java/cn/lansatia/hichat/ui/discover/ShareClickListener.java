/*
 * Clicking the location layout asks the shared ActivityStack to finish the activity, which closes
 * this screen.
 */
package cn.lansatia.hichat.ui.discover;

import android.view.View;

import cn.lansatia.hichat.common.util.ActivityStack;

class ShareClickListener implements View.OnClickListener {
    final DiscoverNearbyActivity activity;

    ShareClickListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        ActivityStack.getInstance().finishActivity(this.activity);
    }
}
