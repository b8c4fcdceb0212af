/*
 * Keeps a history of search keywords in the app database through the singleton INSTANCE. Reads
 * filter on belongId and sort on searchKeyId. Saving and deleting both build a condition on the
 * searchKey text, and saving then hands the new key to db after that call. Only b_2 is caught, so
 * any other exception reaches the caller.
 */
package cn.lansatia.hichat.common.chat;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.SearchChannelKey;

import com.c.a.a_2;
import com.c.a.b.c.h;
import com.c.a.b.c.l;
import com.c.a.c.b_2;

import java.util.List;

/**
 *
 * ClassName:SearchKeyCache <br/>
 * Function: 查询的历史<br/>
 */
public enum SearchKeyCache {

	INSTANCE(HiApplcation.getInstance().getDatabase());
	private a_2 db;
	
	private SearchKeyCache(a_2 db) {
		this.db = db;
	}
	
        /**
         * 
         * getSearchKeys:(根据belongId获取用户搜索过的关键字). <br/>
         * @param belongId
         * @return  
         */
	public List<SearchChannelKey> getSearchKeys(String belongId) {
		try {
			if (db.c(SearchChannelKey.class)) {
				// belongId+"" turns a null belongId into the string "null" instead of passing
				// null.
				return db.b(
						h.a(SearchChannelKey.class).a("belongId",
								"=", belongId+"").a("searchKeyId", true));
			}
		} catch (b_2 e) {
		}
		return null;
	}

        /**
         * 
         * saveSearchKey:(保存用户搜索过的关键字). <br/>
         * @param key  
         */
	public void saveSearchKey(SearchChannelKey key) {
		try {
			if (!db.c(SearchChannelKey.class)) {
				db.b(SearchChannelKey.class);
			}
			// The condition built here names only searchKey and has no belongId term.
			db.a(SearchChannelKey.class, l
					.a("searchKey", "=", key.getSearchKey()));
			db.b(key);
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}
        
        /**
         * 
         * clearSearchKeys:(清楚搜索关键字). <br/>
         */
	public void clearSearchKeys() {
		try {
			if (db.c(SearchChannelKey.class)) {
				db.a(SearchChannelKey.class);
			}
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}
	
        /**
         * 
         * deleteSearchKey:(删除). <br/>
         * @param key  
         */
	public void deleteSearchKey(SearchChannelKey key)
	{
		try {
			// Same guard and searchKey condition as saveSearchKey, but no new key is passed
			// afterwards.
			if (!db.c(SearchChannelKey.class)) {
				db.b(SearchChannelKey.class);
			}
			db.a(SearchChannelKey.class, l
					.a("searchKey", "=", key.getSearchKey()));
		}catch (b_2 e) {
			e.printStackTrace();
		}
		
	}

}
