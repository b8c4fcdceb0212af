/*
 * Click handler for the history footer; it empties the search history in memory and in the key
 * cache through the activity.
 */
package cn.lansatia.hichat.ui.search;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {

    final SearchChannelActivity activity;

    ClearHistoryClickListener(SearchChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSearchHistory();
    }
}
