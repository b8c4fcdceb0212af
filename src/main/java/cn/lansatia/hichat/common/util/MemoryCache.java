/*
 * Enum singleton keeping objects in a 15-entry LRU cache by string key; adding a sixteenth entry
 * drops the least recently used one.
 */
package cn.lansatia.hichat.common.util;

/**
 * 简单实现临时缓存，用于临时缓存大对象
 */
public enum MemoryCache {

	INSTANCE(new LruMemoryCache(15), 0);

	private MemoryCache(LruMemoryCache cache, int putCount) {
		this.cache = cache;
		this.putCount = putCount;
	}

	private int putCount;
	private LruMemoryCache cache;

	public synchronized Object put(String key, Object value) {
		putCount++;
		return cache.put(key, value);
	}

	public Object remove(String key) {
		return cache.remove(key);
	}

	public Object get(String key) {
		return cache.get(key);
	}

	/**
	 * Returns the number of put calls so far, which only grows, not the number of live entries.
	 */
	public int size() {
		return putCount;
	}
}
