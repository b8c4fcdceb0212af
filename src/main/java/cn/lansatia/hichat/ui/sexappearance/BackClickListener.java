/*
 * Closes the list activity through the shared ActivityStack when the back button is clicked,
 * rather than calling finish on it directly.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

import cn.lansatia.hichat.common.util.ActivityStack;

class BackClickListener implements View.OnClickListener {
    final SexAppearanceListActivity activity;

    BackClickListener(SexAppearanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishActivity(activity);
    }
}
