/*
 * Stores sign-in records per uid through the singleton INSTANCE, with time in epoch milliseconds.
 * One method deletes records for a uid that fall before a seven-day cutoff. Another returns the
 * records between the start of the current week and now.
 */
package cn.lansatia.hichat.common.chat;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.SignInRecord;

import com.c.a.a_2;
import com.c.a.b.c.h;
import com.c.a.b.c.l;
import com.c.a.c.b_2;

import java.util.Date;
import java.util.List;

/**
 * 打卡记录缓存
 *
 */
public enum SignInRecordCache {
	INSTANCE(HiApplcation.getInstance().getDatabase());

	private a_2 db;

	private SignInRecordCache(a_2 db) {
		this.db = db;
	}

        /**
         * 
         * saveSignInRecord:保存打卡记录. <br/>
         * @param signInRecord  
         * @throws b_2  
         */
	public void saveSignInRecord(SignInRecord signInRecord) throws b_2 {
		if (signInRecord != null) {
			db.a(signInRecord);
		}
	}

        /**
         * 
         * deleteSignInRecords:(删除一周前的记录数据). <br/>
         * @param uid
         * @param now
         * @throws b_2  
         */
	public void deleteSignInRecords(String uid, long now) throws b_2 {
		// The cutoff is 7*24*60*60*1000 = 604,800,000 ms; the product fits in int before it is
		// widened to long.
		long tweek = now - 7 * 24 * 60 * 60 * 1000;
		db.a(SignInRecord.class, l.a(
				"time", "<", tweek).b("uid", "=", uid));

	}

        /**
         * 
         * getWeekSignInRecords:(获取一周的记录). <br/>
         * @param uid
         * @param now
         * @return  
         */
	public List<SignInRecord> getWeekSignInRecords(String uid, long now) {
		long tweek;
                
		Date date = new Date(now);
		// getDay gives the local weekday, with 0 for Sunday. For example, Wednesday (3) puts the
		// start 3 × 86,400,000 ms before now, and Sunday goes back a full 7 days.
		int week = date.getDay();
		tweek = now - (week == 0 ? 7 : week) * 24 * 60 * 60 * 1000;
		
		try {
			if (db.c(SignInRecord.class)) {
				return db.b(h.a(SignInRecord.class)
						.a("time", ">=", tweek).b("uid", "=", uid)
						.b("time", "<=", now));
			}
		} catch (Exception e) {
		}
		return null;
	}
}
