package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.view.View;

/**
 * Told of a tap on a section header: the list, the header view, the position of the first item
 * of its section, the header id, and whether it was the header pinned at the top.
 */
public interface OnItemClickListener {

	void onItemClick(StickyListHeadersListView parent, View view, int position, long id, boolean headerClick);
}
