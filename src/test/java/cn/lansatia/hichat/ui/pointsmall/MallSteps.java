package cn.lansatia.hichat.ui.pointsmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.LoginApi;
import cn.lansatia.hichat.service.RegistrationApi;

/** Steps of the mall and wallet tests: a logged-in user, waiting for the app's tasks, what the user sees. */
public final class MallSteps {

	private static int phones;
	private static Thread clock;

	private MallSteps() {
	}

	/** Logs a user in with LoginApi and keeps it as the login handler does (seed users have cash and points). */
	public static User login(String mobile) throws Exception {
		TestServer.start();
		tick();
		return keep(ApiResponseParser.parseUser(LoginApi.login(mobile, MD5Util.md5("123456"))));
	}

	/** A newly registered user (no cash, no points). */
	public static User newUser() throws Exception {
		TestServer.start();
		tick();
		String mobile = "1370" + String.format("%07d", (System.nanoTime() / 1000 + phones++) % 10000000);
		RegistrationApi.sendRegistrationSms(mobile);
		return keep(ApiResponseParser.parseUser(RegistrationApi.register(mobile, MD5Util.md5("123456"), TestServer.smsCode(mobile))));
	}

	private static User keep(User user) {
		HiApplcation.getInstance().setUser(user);
		UserPrefs.getInstance(HiApplcation.getInstance()).saveUser(user);
		return user;
	}

	/** Runs the main looper (moving its clock) until the condition holds; the app's tasks run on real threads. */
	public static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Waits for the next screen the activity starts. */
	public static Intent next(Activity a) throws InterruptedException {
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The screen the activity started for a result (taken from its started screens too). */
	public static IntentForResult forResult(Activity a) {
		shadowOf(a).getNextStartedActivity();
		return shadowOf(a).getNextStartedActivityForResult();
	}

	/** Starts a screen (its pull-to-refresh layout refreshes itself once laid out: see tick). */
	public static <T extends Activity> T show(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Moves the main looper's clock on as time passes on a device: a pull-to-refresh layout's
	 * scroller posts itself again until the clock has passed the end of its scroll.
	 */
	private static synchronized void tick() {
		if (clock != null) {
			return;
		}
		clock = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
				ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			}
		});
		clock.setDaemon(true);
		clock.start();
	}

	/** The text of the app's last toast (ToastUtil's own view). */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.txt_toast)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view showing this text in the dialog shown last (a message dialog or an action sheet). */
	public static void tap(String text) {
		View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no " + text);
		}
		v.performClick();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
