/*
 * Sends a tap on the sticky header to the list's headerClickListener, passing the list, header,
 * headerPosition, headerId from the list's fields, and true.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.view.View;

class StickyHeaderTapListener implements View.OnClickListener {
    final StickyListHeadersListView list;

    StickyHeaderTapListener(StickyListHeadersListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View clickedView) {
        list.headerClickListener.onItemClick(list, list.header, list.headerPosition, list.headerId, true);
    }

}
