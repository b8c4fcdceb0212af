/*
 * Passes objects between components through MemoryCache, storing only a generated key and a flag
 * in the Bundle, and reads each one back once.
 */
package cn.lansatia.hichat.common.util;

import android.os.Bundle;

public class TempDataBundle {

	private static Object lock = new Object();
	public static void putTemporary(Bundle bundle,Object value) {
			synchronized (lock) {
				// For a String put after 3 earlier puts, the key looks like "<millis>_3_class
				// java.lang.String". The put count keeps keys distinct within one millisecond, and
				// the lock keeps the count read and the put together.
				String key = System.currentTimeMillis()+ "_" +MemoryCache.INSTANCE.size()+"_"+value.getClass();
				MemoryCache.INSTANCE.put(key, value);
				bundle.putString("key", key);
				bundle.putBoolean("isTemporaryData", true);
			}
	}

	public static Object getTemporary(Bundle bundle,String commonKey) {
		Object data = null;

		boolean temporary = bundle.getBoolean("isTemporaryData");
		if (temporary) {
				 String key = bundle.getString("key");			
				 data = MemoryCache.INSTANCE.get(key);
				 // Removing after reading makes each temporary value readable only once; if the
				 // 15-entry cache already evicted it, null is returned.
				 MemoryCache.INSTANCE.remove(key);
		}else{
			 if(StringUtils.isNotEmpty(commonKey)){
				 data= bundle.getSerializable(commonKey);
			 }
		}
		return data;
	}
}
