package cn.lansatia.hichat.ui.pointsmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSystemClock;

import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.TopicTestUser;
import cn.lansatia.hichat.ui.me.NewUser;

/** Steps of the mall and wallet tests: a logged-in user, waiting for the app's tasks, what the user sees. */
public final class MallSteps {

	private static Thread clock;

	private MallSteps() {
	}

	/** Logs a seed user in (seed users have cash and points). */
	public static User login(String mobile) throws Exception {
		tick();
		return TopicTestUser.login(mobile);
	}

	/** A newly registered user (no cash, no points). */
	public static User newUser() throws Exception {
		tick();
		return NewUser.register();
	}

	public static void until(BooleanSupplier done) throws InterruptedException {
		AccountSteps.await(done);
	}

	public static Intent next(Activity a) throws InterruptedException {
		return AccountSteps.next(a);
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

	public static String toast() {
		return AccountSteps.toast();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void tap(String text) {
		NewUser.tapSheet(text);
	}
}
