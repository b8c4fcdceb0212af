/*
 * Holds the list passed to its constructor and implements a marker interface that has no methods,
 * so the type itself is its only contract.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

class ExpandableListHolder implements ExpandableListMarker {
    final ExpandableStickyListHeadersListView list;

    ExpandableListHolder(ExpandableStickyListHeadersListView list) {
        this.list = list;
    }
}
