package cn.lansatia.hichat.ui.view.stickylistheaders;

import java.util.HashMap;

/**
 * The item id each row view shows, kept by StickyAdapterWrapper.
 */
class ViewIdMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;
}
