package cn.lansatia.hichat.common.util;

import android.util.LruCache;

/**
 * Least-Recently-Used memory cache that forwards entry removals to
 * {@link #onEntryRemoved}.
 */
public class LruMemoryCache extends LruCache<String, Object> {

	/**
	 * @param maxSize
	 *            Maximum number of entries in the cache
	 */
	public LruMemoryCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * LruCache calls this on eviction, remove and replacement. evicted is true only for drops
	 * caused by size.
	 */
	@Override
	protected void entryRemoved(boolean evicted, String key, Object oldValue,
			Object newValue) {

		onEntryRemoved(evicted, key, oldValue, newValue);
	}

	/**
	 * Empty hook for subclasses to override.
	 */
	protected void onEntryRemoved(boolean evicted, String key, Object oldValue,
			Object newValue) {
	}
}
