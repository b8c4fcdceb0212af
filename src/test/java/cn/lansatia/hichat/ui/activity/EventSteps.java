package cn.lansatia.hichat.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.service.RegistrationApi;

/** What the circle and event tests share: a new user, waiting for the app's tasks, what the user sees. */
public final class EventSteps {

	private static int users;

	private EventSteps() {
	}

	/** Registers a new user with the SMS code and sets it as the app's user, as the register task does. */
	public static User newUser() throws Exception {
		TestServer.start();
		String mobile = "1391" + String.format("%07d", (System.nanoTime() / 1000 + users++) % 10000000);
		RegistrationApi.sendRegistrationSms(mobile);
		User user = ApiResponseParser.parseUser(RegistrationApi.register(mobile, MD5Util.md5("123456"), TestServer.smsCode(mobile)));
		HiApplcation.getInstance().setUser(user);
		return user;
	}

	/** Runs the main looper until the condition holds (the app's tasks run on real threads). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		throw new AssertionError("timed out");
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
}
