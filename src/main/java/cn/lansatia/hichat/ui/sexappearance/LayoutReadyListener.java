/*
 * Starts the first list request once the list view has been laid out, then unregisters itself so
 * it runs a single time. If the intent does not mark the network as unavailable and carries a
 * bundle, it reads the result string from temporary storage, falls back to the saved instance
 * state, stamps a new refreshToken, and queues an AppearanceListTask on the thread pool.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import cn.lansatia.hichat.common.task.AppearanceListTask;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ThreadPool;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SexAppearanceListActivity activity;
    final Bundle savedState;

    LayoutReadyListener(SexAppearanceListActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public void onGlobalLayout() {
        boolean netAvailable = activity.getIntent().getBooleanExtra("IsNetAvailable", true);
        if (netAvailable) {
            Bundle bundle = activity.getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                activity.resultString = (String) TempDataBundle.getTemporary(bundle, "SexAppearanceResult");
                // Saved state is only consulted when the temporary value is empty; savedState is
                // non-null only when the activity is being recreated.
                if (StringUtils.isEmpty(activity.resultString) && savedState != null) {
                    activity.resultString = savedState.getString("SexAppearanceResult");
                }
                activity.refreshToken = System.currentTimeMillis();
                ThreadPool.execute(new AppearanceListTask(activity.requestHelper, activity.resultString, 0, activity.refreshToken));
            }
        }
        activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
