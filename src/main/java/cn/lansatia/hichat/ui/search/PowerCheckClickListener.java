/*
 * Click handler for the power-check link in the empty circle-search view; it starts the
 * channel-power request and its waiting dialog.
 */
package cn.lansatia.hichat.ui.search;

import android.view.View;

class PowerCheckClickListener implements View.OnClickListener {

    final SearchChannelActivity activity;

    PowerCheckClickListener(SearchChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestChannelPowers();
    }
}
