/*
 * Row click listener that forwards one RecentMessage to whatever RecentMessageClickListener the
 * RecentMessageAdapter currently returns.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.RecentMessage;

class RecentMessageItemClickListener implements View.OnClickListener {
    final RecentMessageAdapter adapter;
    final RecentMessage message;

    RecentMessageItemClickListener(RecentMessageAdapter adapter, RecentMessage message) {
        this.adapter = adapter;
        this.message = message;
    }


    @Override
    public void onClick(View v) {
        // The listener is looked up again at click time, so one set after binding still receives
        // the click. When it is null, nothing happens.
        if (adapter.getListener() != null) {
            adapter.getListener().onClick(message);
        }
    }
}
