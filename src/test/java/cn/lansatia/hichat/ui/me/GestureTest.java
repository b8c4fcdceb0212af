/*
 * Tests the gesture lock end to end with real touch events. A helper turns dot numbers into pixel
 * positions on a pattern view and dispatches a down, the moves and an up. Before each test the
 * fixed account is logged in through the API, preferences are cleared, the user is saved again,
 * and the key holding the pattern is derived from the user id. Setting a pattern needs two
 * identical drawings, and changing it first needs the old one. The tests also check the unlock
 * prompt after the app leaves the foreground, and that one wrong drawing logs the user out once
 * the wrong-try counter is preset at 5.
 */
package cn.lansatia.hichat.ui.me;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static cn.lansatia.hichat.ui.AccountSteps.dialogMessage;
import static cn.lansatia.hichat.ui.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.ChatHelper;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.LoginApi;
import cn.lansatia.hichat.ui.HomeActivity;
import cn.lansatia.hichat.ui.login.LoginGestureActivity;

/** The gesture lock: set it, change it, and unlock the app with it. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

	private UserPrefs prefs;
	/**
	 * Preference key of the stored pattern: gesture_pwd_ followed by the user id. The pattern is
	 * stored as its dot numbers in order, so 0,3,6,7,8 becomes 03678.
	 */
	private String key;

	@Before
	public void login() throws Exception {
		TestServer.start();
		User user = ApiResponseParser.parseUser(LoginApi.login("13800000001", MD5Util.md5("123456")));
		HiApplcation.getInstance().setUser(user);
		prefs = UserPrefs.getInstance(HiApplcation.getInstance());
		// Clearing removes any pattern or wrong-try count left by another test, and the user is
		// saved again after the clear.
		prefs.clear();
		prefs.saveUser(user);
		key = "gesture_pwd_" + user.getId();
	}

	/** Draws the dots (row * 3 + column) on the screen's pattern view with one finger. */
	private static void draw(Activity a, int viewId, int... dots) {
		View v = a.findViewById(viewId);
		// Cells are squares one third of the shorter side, and the 3x3 grid is centred. For a
		// 300x400 view, size is 100, left 0 and top 50, so dot 7 (row 2, column 1) is touched at x
		// 150, y 300.
		float size = Math.min(v.getWidth(), v.getHeight()) / 3f;
		float left = (v.getWidth() - size * 3) / 2, top = (v.getHeight() - size * 3) / 2;
		// Runs dots.length + 1 times. The first pass is ACTION_DOWN on the first dot, the middle
		// passes are moves, and the extra last pass lifts the finger on the last dot again. At
		// least one dot is needed, or the index becomes -1.
		for (int i = 0; i <= dots.length; i++) {
			int dot = dots[Math.min(i, dots.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Down time and event time share the current uptime, and the trailing 0 is the meta
			// state.
			long now = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
					left + size * (dot % 3) + size / 2, top + size * (dot / 3) + size / 2, 0));
		}
	}

	/**
	 * The set screen takes the pattern twice. Identical drawings store it, and the caller then
	 * checks isFinishing or the stored value.
	 */
	private static GestureSetActivity setTwice(Intent intent, int... dots) {
		GestureSetActivity set = Robolectric.buildActivity(GestureSetActivity.class, intent).setup().get();
		draw(set, R.id.register_gesture_LockPatternView, dots);
		draw(set, R.id.register_gesture_LockPatternView, dots);
		return set;
	}

	@Test
	public void setChangeAndUnlock() throws Exception {
		UserinfoSetGestureActivity settings = Robolectric.buildActivity(UserinfoSetGestureActivity.class).setup().get();
		CheckBox check = (CheckBox) settings.findViewById(R.id.gesture_check);
		assertFalse(check.isChecked());
		// Ticking the box starts the set screen, and next(settings) supplies the intent the click
		// started.
		check.performClick();
		assertTrue(setTwice(next(settings), 0, 3, 6, 7, 8).isFinishing());
		assertEquals("03678", prefs.getString(key));

		// change: the old pattern first, then the new one twice
		settings.findViewById(R.id.gesture_clear).performClick();
		// The change row first opens the unlock screen, and a correct old pattern finishes it. Its
		// next intent leads to the set screen, where 2,4,6 drawn twice is stored as 246.
		LoginGestureActivity old = Robolectric.buildActivity(LoginGestureActivity.class, next(settings)).setup().get();
		draw(old, R.id.lockPatternView, 0, 3, 6, 7, 8);
		assertTrue(old.isFinishing());
		setTwice(next(old), 2, 4, 6);
		assertEquals("246", prefs.getString(key));

		// unlock: back in the app after a while, any screen asks for the gesture first
		HiApplcation.getInstance().setForeground(false);
		Activity screen = Robolectric.buildActivity(UserinfoSetActivity.class).setup().get();
		Intent lock = next(screen);
		assertEquals(LoginGestureActivity.class.getName(), lock.getComponent().getClassName());
		LoginGestureActivity unlock = Robolectric.buildActivity(LoginGestureActivity.class, lock).setup().get();
		draw(unlock, R.id.lockPatternView, 0, 1, 2);
		// A wrong drawing shows the remaining-tries text at once. The await then expects it to be
		// replaced by the wrong-pattern string later.
		assertEquals("输入错误,还有5次机会", ((TextView) unlock.findViewById(R.id.messageText)).getText().toString());
		await(() -> unlock.getString(R.string.psd_pattern_wrong).equals(((TextView) unlock.findViewById(R.id.messageText)).getText().toString()));
		// The current pattern, 246, finishes the unlock screen.
		draw(unlock, R.id.lockPatternView, 2, 4, 6);
		assertTrue(unlock.isFinishing());
	}

	@Test
	public void turningTheLockOffAsksForTheGestureFirst() throws Exception {
		// Seeds a stored pattern directly, so clicking the box means turning the lock off, which
		// asks for the pattern first.
		prefs.putString(key, "012");
		UserinfoSetGestureActivity settings = Robolectric.buildActivity(UserinfoSetGestureActivity.class).setup().get();
		settings.findViewById(R.id.gesture_check).performClick();
		Intent ask = next(settings);
		LoginGestureActivity unlock = Robolectric.buildActivity(LoginGestureActivity.class, ask).setup().get();
		draw(unlock, R.id.lockPatternView, 0, 1, 2);
		// The unlock screen's result code is handed back to settings by hand. Settings then
		// removes the pattern and hides the change row.
		shadowOf(settings).receiveResult(ask, shadowOf(unlock).getResultCode(), null);
		assertNull(prefs.getString(key));
		assertEquals(View.GONE, settings.findViewById(R.id.gesture_clear).getVisibility());
	}

	@Test
	public void twoDifferentPatternsSetNothing() throws Exception {
		GestureSetActivity set = Robolectric.buildActivity(GestureSetActivity.class).setup().get();
		draw(set, R.id.register_gesture_LockPatternView, 0, 1, 2);
		draw(set, R.id.register_gesture_LockPatternView, 0, 4, 8);
		// Mismatched drawings show the mismatch dialog and leave nothing stored.
		assertEquals("两次密码输入不一致", dialogMessage());
		assertNull(prefs.getString(key));
	}

	@Test
	public void afterFiveWrongPatternsTheUserIsLoggedOut() throws Exception {
		prefs.putString(key, "012");
		// Presets the wrong-try counter, keyed by user id, at 5, so a single wrong drawing brings
		// up the not-recognised dialog.
		prefs.putInt("u_gesture_pwd_wrong_times_" + HiApplcation.getInstance().getCurrentUser().getId(), 5);
		LoginGestureActivity unlock = Robolectric.buildActivity(LoginGestureActivity.class).setup().get();
		draw(unlock, R.id.lockPatternView, 3, 4, 5);
		assertEquals(unlock.getString(R.string.pattern_notrecognized), dialogMessage());
		// Confirming the dialog leads to the home screen, with the user logged out and the pattern
		// removed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_action_confirm).performClick();
		assertEquals(HomeActivity.class.getName(), next(unlock).getComponent().getClassName());
		assertFalse(ChatHelper.isLoggedIn());
		assertNull(prefs.getString(key));
	}
}
