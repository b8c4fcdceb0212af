/*
 * Opens the booked-user list for the activity shown in the detail WebView.
 */
package cn.lansatia.hichat.ui.activity;

import android.content.Intent;

class OpenBookedUsersRunnable implements Runnable {

    final ActivityWebViewClient parent;

    OpenBookedUsersRunnable(ActivityWebViewClient parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(parent.activity, ActivityBookedUserActivity.class);
        // Type 0 takes the id and booked count from action. Any other type takes them from
        // registerDetail, which must then be set.
        intent.putExtra("activityId", parent.activity.type == 0 ? parent.activity.action.getId() : parent.activity.registerDetail.getId());
        intent.putExtra("bookedNum", parent.activity.type == 0 ? parent.activity.action.getBookedNum() : parent.activity.registerDetail.getBookedNum());
        parent.activity.startActivity(intent);
    }
}
