/*
 * Click handler for the search text button; it runs the activity's search on the current input.
 */
package cn.lansatia.hichat.ui.search;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SearchChannelActivity activity;

    SearchClickListener(SearchChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch();
    }

}
