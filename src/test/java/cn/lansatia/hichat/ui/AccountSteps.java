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
import org.robolectric.shadows.ShadowToast;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.service.RegistrationApi;

/** What the account tests share: waiting for the app's tasks, and reading what the user sees. */
public final class AccountSteps {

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

	/** Clicks the view under root that shows this text (an action sheet's item, say). */
	public static boolean clickText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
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
