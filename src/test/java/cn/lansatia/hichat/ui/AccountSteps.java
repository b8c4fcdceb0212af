package cn.lansatia.hichat.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.service.RegistrationApi;

/** What the account tests share: waiting for the app's tasks, and reading what the user sees. */
public final class AccountSteps {

	private static Thread clock;

	private AccountSteps() {
	}

	/**
	 * Runs the main looper until the condition holds (the app's tasks run on real threads), for up
	 * to 30 seconds: a cold JVM or a loaded machine makes the first calls slow.
	 */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.nanoTime() + 30_000_000_000L;
		while (!done.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/**
	 * Moves the main looper's clock on as time passes on a device: a pull-to-refresh layout's
	 * scroller posts itself again until the clock has passed the end of its scroll.
	 */
	public static synchronized void runClock() {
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

	/** The next screen the activity starts, waiting for it. */
	public static Intent next(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The text of the app's last toast (ToastUtil's own view), or null. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.txt_toast)).getText().toString();
	}

	/** The message of the last ActionDialog shown, or null. */
	public static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d == null ? null : (TextView) d.findViewById(R.id.tv_action_message);
		return message == null ? null : message.getText().toString();
	}

	/** The first view under root that shows this text, or null. */
	public static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the left (0) or right (1) button of the HeaderLayout under root. */
	public static void tapHeader(View header, int side) {
		ViewGroup bar = (ViewGroup) header;
		(side == 0 ? bar.getChildAt(0) : ((ViewGroup) bar.getChildAt(2)).getChildAt(2)).performClick();
	}

	/** A phone number no other test uses: the server keeps its users as long as the JVM. */
	public static String newPhone() {
		return "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
	}

	/** A new user with password 123456, registered through the app's registration Api. */
	public static String register(String phone) throws Exception {
		TestServer.start();
		RegistrationApi.sendRegistrationSms(phone);
		return RegistrationApi.register(phone, MD5Util.md5("123456"), TestServer.smsCode(phone));
	}
}
