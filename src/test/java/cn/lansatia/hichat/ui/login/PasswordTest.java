/*
 * Covers both ways of changing a password: the SMS-code recovery screens, and the logged-in reset
 * screen reached from settings. Each test first registers a fresh phone number; the checks below
 * treat its starting password as 123456. The tests then drive the screens and confirm the outcome
 * by calling the login API directly with an MD5 of the candidate password, where state 200 means
 * the server accepted it.
 */
package cn.lansatia.hichat.ui.login;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static cn.lansatia.hichat.ui.AccountSteps.dialogMessage;
import static cn.lansatia.hichat.ui.AccountSteps.newPhone;
import static cn.lansatia.hichat.ui.AccountSteps.register;
import static cn.lansatia.hichat.ui.AccountSteps.tapHeader;
import static cn.lansatia.hichat.ui.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.service.LoginApi;
import cn.lansatia.hichat.ui.me.ResetPasswordActivity;
import cn.lansatia.hichat.ui.me.UserinfoSetActivity;

/** Find a forgotten password by SMS code, and change it while logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	/**
	 * Fresh per test, so a password changed in one test never affects another.
	 */
	private String phone;

	@Before
	public void newUser() throws Exception {
		phone = newPhone();
		register(phone);
	}

	/**
	 * Bypasses the UI: hashes the plain password with MD5, logs in through the API and returns the
	 * state code parsed from the response.
	 */
	private static int login(String phone, String password) throws Exception {
		return ApiResponseParser.getState(LoginApi.login(phone, MD5Util.md5(password)));
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Opens the first recovery step for a number and requests a code. Callers then wait for the
	 * toast or the error dialog that the request produces.
	 */
	private FindPwdFirstActivity askCode(String phone) throws Exception {
		FindPwdFirstActivity find = Robolectric.buildActivity(FindPwdFirstActivity.class).setup().get();
		type(find, R.id.phoneEdit, phone);
		find.findViewById(R.id.getCodeButton).performClick();
		return find;
	}

	@Test
	public void smsCodeAndNewPasswordLetTheUserLogIn() throws Exception {
		FindPwdFirstActivity find = askCode(phone);
		await(() -> find.getString(R.string.msg_find_pwd).equals(toast()));
		// TestServer exposes the code it sent to this number, so the test can type the genuine
		// one.
		type(find, R.id.authCodeEdit, TestServer.smsCode(phone));
		type(find, R.id.passwordEdit, "654321");
		find.findViewById(R.id.nextButton).performClick();
		await(() -> find.getString(R.string.user_findpwd_success).equals(toast()));
		assertEquals(200, login(phone, "654321"));

		// the second step sets another password for the number just checked
		FindPwdNextActivity next = Robolectric.buildActivity(FindPwdNextActivity.class,
				new Intent().putExtra("phone", phone)).setup().get();
		type(next, R.id.edit_new_password, "abcdef");
		// The second step takes the number from the phone extra, so it can be opened directly.
		// Header index 1 submits, and the screen finishing means the server took the new password.
		tapHeader(next.findViewById(R.id.header), 1);
		await(next::isFinishing);
		assertEquals(200, login(phone, "abcdef"));
	}

	@Test
	public void wrongCodeChangesNothing() throws Exception {
		FindPwdFirstActivity find = askCode(phone);
		await(() -> find.getString(R.string.msg_find_pwd).equals(toast()));
		type(find, R.id.authCodeEdit, "wrong1");
		type(find, R.id.passwordEdit, "654321");
		find.findViewById(R.id.nextButton).performClick();
		// A wrong code ends in an error dialog rather than a toast, and the original password
		// 123456 still works afterwards.
		await(() -> find.getString(R.string.get_verifycode_failed).equals(dialogMessage()));
		assertEquals(200, login(phone, "123456"));
	}

	@Test
	public void unregisteredPhoneGetsNoCode() throws Exception {
		FindPwdFirstActivity find = askCode(newPhone());
		// A number that was never registered is refused as soon as a code is requested.
		await(() -> find.getString(R.string.message_error_3).equals(dialogMessage()));
	}

	@Test
	public void changingThePasswordNeedsTheOldOne() throws Exception {
		// Installs the API-logged-in user on the application, so the settings screen opens as it
		// does for a signed-in user.
		HiApplcation.getInstance().setUser(ApiResponseParser.parseUser(LoginApi.login(phone, MD5Util.md5("123456"))));
		UserinfoSetActivity settings = Robolectric.buildActivity(UserinfoSetActivity.class).setup().get();
		assertTrue(settings.findViewById(R.id.set_reset_password_layout).isShown());
		settings.findViewById(R.id.set_reset_password_layout).performClick();
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		// In these tests the field with id user_reset_newpassowrd takes the current password and
		// user_reset_password takes the new one. The first try uses a wrong current password,
		// 000000, so the dialog reports the old password as wrong. Header index 0 submits here,
		// unlike index 1 on the recovery screen.
		type(reset, R.id.user_reset_newpassowrd, "000000");
		type(reset, R.id.user_reset_password, "112233");
		tapHeader(reset.findViewById(R.id.header), 0);
		await(() -> "原密码错误".equals(dialogMessage()));

		// Only the current password is corrected, to 123456, before submitting again. Afterwards
		// 112233 logs in.
		type(reset, R.id.user_reset_newpassowrd, "123456");
		tapHeader(reset.findViewById(R.id.header), 0);
		await(reset::isFinishing);
		assertEquals(reset.getString(R.string.update_login_password_success), toast());
		assertEquals(200, login(phone, "112233"));
	}

	@Test
	public void aNewPasswordShorterThan6WithoutItsSpacesOrLongerThan12IsRefused() throws Exception {
		HiApplcation.getInstance().setUser(ApiResponseParser.parseUser(LoginApi.login(phone, MD5Util.md5("123456"))));
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		type(reset, R.id.user_reset_newpassowrd, "123456");
		// Surrounding spaces are not counted: once stripped, 4321 has 4 characters, below the
		// minimum of 6, while the 13-digit entry exceeds 12. Both are refused without any wait, so
		// the dialog appears within the tap.
		type(reset, R.id.user_reset_password, "  4321  ");
		tapHeader(reset.findViewById(R.id.header), 0);
		assertEquals("密码长度为6~12位", dialogMessage());
		type(reset, R.id.user_reset_password, "1234567890123");
		tapHeader(reset.findViewById(R.id.header), 0);
		assertEquals("密码长度为6~12位", dialogMessage());
		// Neither refusal changed the stored password.
		assertEquals(200, login(phone, "123456"));
	}
}
