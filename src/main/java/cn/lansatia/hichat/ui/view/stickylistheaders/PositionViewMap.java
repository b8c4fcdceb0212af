package cn.lansatia.hichat.ui.view.stickylistheaders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The row views of each header group. A view belongs to one group only: adding it under a new
 * key moves it there.
 */
class PositionViewMap<K, V> {

	private final Map<K, List<V>> values = new HashMap<K, List<V>>();
	private final Map<V, K> keys = new HashMap<V, K>();

	void add(K key, V value) {
		K old = keys.put(value, key);
		if (old != null) {
			values.get(old).remove(value);
		}
		List<V> list = values.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			values.put(key, list);
		}
		list.add(value);
	}
}
