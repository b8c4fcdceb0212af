/*
 * Drives the login screen against TestServer with UserPrefs cleared before each test, so no saved
 * user carries over. The login helper fills in phone and password and taps the button; the tests
 * then check, through AccountSteps helpers, which activity starts next, the dialog or toast shown,
 * and what was saved. Logout is driven through UserinfoSetActivity and its confirmation sheet.
 */
package cn.lansatia.hichat.ui;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static cn.lansatia.hichat.ui.AccountSteps.dialogMessage;
import static cn.lansatia.hichat.ui.AccountSteps.next;
import static cn.lansatia.hichat.ui.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.common.util.ChatHelper;
import cn.lansatia.hichat.ui.me.NewUser;
import cn.lansatia.hichat.ui.me.UserinfoSetActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private HomeActivity home;

	@Before
	public void openHome() throws Exception {
		TestServer.start();
		// Prefs are cleared before HomeActivity is built so that a user saved by an earlier test
		// is gone by the time it starts.
		UserPrefs.getInstance(HiApplcation.getInstance()).clear();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private void login(String phone, String password) {
		((EditText) home.findViewById(R.id.phone)).setText(phone);
		((EditText) home.findViewById(R.id.password)).setText(password);
		home.findViewById(R.id.button_login).performClick();
	}

	@Test
	public void loginOpensMainAndLogoutComesBackHome() throws Exception {
		// The seeded account must log in as user 10002 and be saved to prefs.
		login("13800000002", "123456");
		assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());
		assertEquals("10002", UserPrefs.getInstance(home).getUser().getId());

		UserinfoSetActivity settings = Robolectric.buildActivity(UserinfoSetActivity.class).setup().get();
		AccountSteps.find(settings.getWindow().getDecorView(), "Log out").performClick();
		// Confirms logout on the sheet; the user must then be gone from both ChatHelper and prefs.
		NewUser.tapSheet("退出登录");
		assertEquals(HomeActivity.class.getName(), next(settings).getComponent().getClassName());
		assertFalse(ChatHelper.isLoggedIn());
		assertNull(UserPrefs.getInstance(home).getUser());
	}

	@Test
	public void wrongPasswordStaysWithTheServersMessage() throws Exception {
		login("13800000002", "654321");
		// The wrong password is rejected by the server, so the test waits for the dialog, and no
		// activity may start.
		await(() -> home.getString(R.string.tip_no_permission).equals(dialogMessage()));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void badInputIsRefusedBeforeAnyRequest() {
		// A ten-digit phone number and then a five-character password are each refused with a
		// dialog of their own.
		login("1380000000", "123456");
		assertEquals(home.getString(R.string.please_input_account), dialogMessage());
		login("13800000002", "12345");
		assertEquals(home.getString(R.string.please_input_password), dialogMessage());
	}

	@Test
	public void thirdPartyErrorOrCancelIsShownAndHomeStays() throws Exception {
		home.findViewById(R.id.wechat).performClick();
		await(() -> home.getString(R.string.tip_wechat_client_inavailable).equals(toast()));
		// Calls onCancel directly with the QQ platform and the authorizing action to act out a
		// cancelled third-party login.
		home.onCancel(ShareSDK.getPlatform(QQ.NAME), Platform.ACTION_AUTHORIZING);
		await(() -> home.getString(R.string.tip_read_mm_count_error).equals(toast()));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
	}
}
