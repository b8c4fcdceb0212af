/*
 * Sends a long click on the sticky header to the list's headerLongClickListener, using the list's
 * header fields and true. The listener's result tells the framework whether the long click was
 * consumed.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.view.View;

class StickyHeaderLongClickListener implements View.OnLongClickListener {
    final StickyListHeadersListView list;

    StickyHeaderLongClickListener(StickyListHeadersListView list) {
        this.list = list;
    }

    @Override
    public boolean onLongClick(View clickedView) {
        return list.headerLongClickListener.onItemLongClick(list, list.header, list.headerPosition, list.headerId, true);
    }

}
