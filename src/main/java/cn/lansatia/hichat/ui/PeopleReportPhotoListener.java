/*
 * Opens the image pager on the report's picture. The single path is wrapped in a one-element array
 * and shown from index 0. When picPath is null, the click does nothing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class PeopleReportPhotoListener implements View.OnClickListener {

    private final PeopleReportActivity activity;

    PeopleReportPhotoListener(PeopleReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.picPath != null) {
            final String[] paths = {this.activity.picPath};
            this.activity.openImagePager(0, paths);
        }
    }
}
