/*
 * Exercises the login screen against the test server. A helper starts the server, clears saved
 * preferences, types a fixed phone number and the given password, and taps the header's submit
 * button. One test expects a correct password to store the user and the login name and to finish
 * the screen. The other expects the server's error text as a toast while the screen stays open.
 */
package cn.lansatia.hichat.ui.login;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static cn.lansatia.hichat.ui.AccountSteps.tapHeader;
import static cn.lansatia.hichat.ui.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private LoginActivity open(String password) throws Exception {
		TestServer.start();
		// Clearing preferences first keeps a name saved by an earlier test from being prefilled.
		UserPrefs.getInstance(HiApplcation.getInstance()).clear();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_login_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
		// Header index 1 is the control both tests use to submit.
		tapHeader(login.findViewById(R.id.header), 1);
		return login;
	}

	@Test
	public void loginSavesTheUserAndTheNameAndCloses() throws Exception {
		LoginActivity login = open("123456");
		// Login is asynchronous; the screen finishing marks success, after which the user id and
		// the saved name are checked.
		await(login::isFinishing);
		assertEquals("10001", HiApplcation.getInstance().getCurrentUser().getId());
		assertEquals("13800000001", UserPrefs.getInstance(login).getString("login_username"));
		// the next time the name is filled in
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.edit_login_username)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
		LoginActivity login = open("654321");
		// The toast must carry the server's message for a wrong phone or password, and the screen
		// must not finish.
		await(() -> "手机号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
	}
}
