/*
 * Click handler for the filter tab. It switches the list to filters, but only after layout-time
 * setup has set the activity's ready flag.
 */
package cn.lansatia.hichat.ui.photoprocess;

import android.view.View;

class FilterTabClickListener implements View.OnClickListener {

    final PhotoProcessActivity activity;

    FilterTabClickListener(PhotoProcessActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if(activity.ready) {
            activity.showFilters();
        }
    }

}
