/*
 * Sends a long press on the sticky header to headerLongClickListener with the list's header,
 * headerPosition, headerId and true. The framework uses its return value to decide if the press
 * was consumed.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.view.View;

class StickyHeaderLongTapListener implements View.OnLongClickListener {
    final StickyListHeadersListView list;

    StickyHeaderLongTapListener(StickyListHeadersListView list) {
        this.list = list;
    }

    @Override
    public boolean onLongClick(View clickedView) {
        return list.headerLongClickListener.onItemLongClick(list, list.header, list.headerPosition, list.headerId, true);
    }

}
