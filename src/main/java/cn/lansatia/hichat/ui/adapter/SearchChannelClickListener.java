/*
 * Handles a row click by passing the position captured at bind time to the adapter's current
 * select listener, if one is set.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

class SearchChannelClickListener implements View.OnClickListener {
    final SearchChannelAdapter adapter;
    final int position;

    SearchChannelClickListener(SearchChannelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onSelect(position);
        }
    }
}
