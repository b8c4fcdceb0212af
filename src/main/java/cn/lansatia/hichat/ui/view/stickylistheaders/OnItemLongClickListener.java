package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.view.View;

/**
 * Told of a long press on a section header, with the same arguments as OnItemClickListener;
 * returns true when it used the press.
 */
public interface OnItemLongClickListener {

	boolean onItemLongClick(StickyListHeadersListView parent, View view, int position, long id, boolean headerClick);
}
