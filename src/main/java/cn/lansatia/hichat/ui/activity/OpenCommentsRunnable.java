/*
 * Opens the comment list for the detail screen's activity. The id comes from action when type is 0
 * and from registerDetail otherwise.
 */
package cn.lansatia.hichat.ui.activity;

import android.content.Intent;

class OpenCommentsRunnable implements Runnable {

    final ActivityWebViewClient parent;

    OpenCommentsRunnable(ActivityWebViewClient parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(parent.activity, ActivityCommentActivity.class);
        intent.putExtra("activityId", parent.activity.type == 0 ? parent.activity.action.getId() : parent.activity.registerDetail.getId());
        parent.activity.startActivity(intent);
    }
}
