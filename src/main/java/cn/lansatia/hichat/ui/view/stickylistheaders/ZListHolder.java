/*
 * Holds the list passed to its constructor and implements a marker interface with no methods.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

class ZListHolder implements ZListMarker {
    final ExpandableStickyListHeadersZListView list;

    ZListHolder(ExpandableStickyListHeadersZListView list) {
        this.list = list;
    }
}
