/*
 * Opens the gallery from the report screen when the attached view is clicked, so that a picture
 * can be picked.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class PeopleReportRefreshListener implements View.OnClickListener {

    private final PeopleReportActivity activity;

    PeopleReportRefreshListener(PeopleReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openGallery();
    }
}
