package cn.lansatia.hichat.ui.pointsmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.TopicTestUser;
import cn.lansatia.hichat.ui.me.NewUser;

/** Steps of the mall and wallet tests: a logged-in user, the screens, what the user sees. */
public final class MallSteps {

	private MallSteps() {
	}

	/** Logs a seed user in (seed users have cash and points). */
	public static User login(String mobile) throws Exception {
		AccountSteps.runClock();
		return TopicTestUser.login(mobile);
	}

	/** A newly registered user (no cash, no points). */
	public static User newUser() throws Exception {
		AccountSteps.runClock();
		return NewUser.register();
	}

	/** The screen the activity started for a result (taken from its started screens too). */
	public static IntentForResult forResult(Activity a) {
		shadowOf(a).getNextStartedActivity();
		return shadowOf(a).getNextStartedActivityForResult();
	}

	/** Starts a screen (its pull-to-refresh layout refreshes itself once laid out: see AccountSteps.runClock). */
	public static <T extends Activity> T show(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
