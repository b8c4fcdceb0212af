/*
 * Clears the report's chosen picture: picPath is set to null first, and then clearPicture is
 * called to update the screen.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class PeopleReportClearListener implements View.OnClickListener {

    private final PeopleReportActivity activity;

    PeopleReportClearListener(PeopleReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.picPath = null;
        this.activity.clearPicture();
    }
}
