/*
 * Forwards a click to the list's startLoadMore. The listener keeps the list it was built with and
 * holds no other state.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final ExpandableStickyListHeadersZListView list;

    ExpandClickListener(ExpandableStickyListHeadersZListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View clickedView) {
        list.startLoadMore();
    }
}
