package cn.lansatia.hichat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.ui.SplashActivity;

/** The database of an older install (version 1, with its UserCard table) upgraded by the app. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgraderTest {

	HiApplcation app;

	/**
	 * Runs before each test, so both tests start from the same version-1 file; the splash test
	 * depends on the name hichat.db, the one it reads back through app.getDatabase.
	 */
	@Before
	public void versionOneDatabase() {
		app = HiApplcation.getInstance();
		SQLiteDatabase old = app.openOrCreateDatabase("hichat.db", Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE UserCard (userCardId INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, userId TEXT, nick TEXT)");
		// The stored version of 1 is the starting point that both tests upgrade from.
		old.setVersion(1);
		old.close();
	}

	static List<String> columns(com.c.a.a_2 db, String table) {
		List<String> names = new ArrayList<String>();
		Cursor c = db.a().rawQuery("PRAGMA table_info(" + table + ")", null);
		while (c.moveToNext()) {
			names.add(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		return names;
	}

	@Test
	public void firstStepCreatesTheChatTablesTheLaterStepsRead() throws Exception {
		com.c.a.a_2 db = com.c.a.a_2.a(app, "hichat.db", 1, null);
		// Only the 1-to-2 call is made, so the asserts below must name only tables and columns
		// that this one step produces.
		new DatabaseUpgrader(app, null).a(db, 1, 2);
		assertTrue(columns(db, "chatMessage").containsAll(List.of("id", "messageId", "fid", "uid", "fnick", "fhpic", "type",
				"content", "subContent", "tag", "messageTime", "sendTime", "isRead", "isSend", "sendState", "isVoiceRead",
				"localPath", "belongId", "chatId")));
		assertTrue(columns(db, "RecentMessage").containsAll(List.of("id", "chatId", "belongId", "chatNick", "chatHpic",
				"lastTime", "content", "unReadNum", "state", "sort")));
		assertTrue(columns(db, "ChatMessageResource").containsAll(List.of("id", "userId", "chatId")));
		db.a().close();
	}

	@Test
	public void splashUpgradesAnOldInstallToTheCurrentVersion() throws Exception {
		TestServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// the splash moves on once the database is open
		for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertNotNull(shadowOf(splash).peekNextStartedActivity());
		com.c.a.a_2 db = app.getDatabase();
		// The test expects 16 as the version after every step has run.
		assertEquals(16, db.a().getVersion());
		// committed: the old table is gone, the later steps' columns are there
		assertFalse(app.tableExists(db, "UserCard"));
		assertTrue(columns(db, "chatMessage").containsAll(List.of("fSex", "fhFlag", "productContent", "unick", "redbagId")));
		assertTrue(columns(db, "ChatMessageResource").containsAll(List.of("createTime", "mediaUrl", "mediaLength")));
	}
}
