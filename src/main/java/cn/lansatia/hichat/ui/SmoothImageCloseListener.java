/*
 * Closes the image viewer: every SmoothImageActivity in the stack is finished, and then the
 * transition is set to no enter animation and a fade on exit.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ActivityStack;

class SmoothImageCloseListener implements View.OnClickListener{

    private final SmoothImageActivity activity;

    SmoothImageCloseListener(SmoothImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAllOfClass(SmoothImageActivity.class);
        this.activity.overridePendingTransition(0, R.anim.activity_fade_exit);
    }
}
