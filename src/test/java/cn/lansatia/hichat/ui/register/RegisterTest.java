/*
 * Drives phone registration (SMS code, then profile) and the third-party profile dialog under
 * Robolectric against the local TestServer, and checks which screen each step starts and what the
 * server then stores. Each test starts the server, clears stored preferences and takes a fresh
 * number from newPhone. askCode and submit fill the first screen; pick answers a launched picker
 * with an Intent as its result; tapping header child 1 submits a screen. Results are read from
 * toasts, dialog messages and next-started intents, or by logging in again through LoginApi.
 */
package cn.lansatia.hichat.ui.register;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static cn.lansatia.hichat.ui.AccountSteps.dialogMessage;
import static cn.lansatia.hichat.ui.AccountSteps.newPhone;
import static cn.lansatia.hichat.ui.AccountSteps.next;
import static cn.lansatia.hichat.ui.AccountSteps.tapHeader;
import static cn.lansatia.hichat.ui.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.LoginApi;
import cn.lansatia.hichat.service.RegistrationApi;
import cn.lansatia.hichat.ui.HomeActivity;
import cn.lansatia.hichat.ui.circle.CircleGuideActivity;
import cn.lansatia.hichat.ui.login.a.ProfileDialogLauncher;

import com.mob.tools.MobUIShell;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/** Register with phone and SMS code, then the profile; the profile dialog of a third-party account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private String phone;

	@Before
	public void start() throws Exception {
		TestServer.start();
		// Clears stored preferences so a user or hpic value saved by an earlier test does not
		// carry into this one.
		UserPrefs.getInstance(HiApplcation.getInstance()).clear();
		// A number the server has not seen, so the code request is accepted;
		// registeredPhoneGetsNoCode uses a known number to get the opposite.
		phone = newPhone();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private RegisterFirstActivity askCode(String phone) {
		// setup() runs the screen through create, start and resume, so its views exist before
		// typing.
		RegisterFirstActivity first = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
		type(first, R.id.et_phone, phone);
		first.findViewById(R.id.btn_get_verify).performClick();
		return first;
	}

	private void submit(RegisterFirstActivity first, String code) {
		// The password is always "123456"; smsCodeThenProfileOpensTheCircleGuide later logs in
		// with the MD5 of this same string.
		type(first, R.id.et_pass, "123456");
		type(first, R.id.et_code, code);
		((CheckBox) first.findViewById(R.id.cb_agree)).setChecked(true);
		first.findViewById(R.id.btn_next).performClick();
	}

	/** A picture as the clip screen leaves one: a file in the photo folder. */
	private static String picture(String name) {
		// Saves a blank 120x120 bitmap as a JPEG in the photo folder; callers pass the returned
		// value as the imagePath extra, as the clip screen's answer would carry it.
		return PhotoUtil.saveCompressedJpeg(HiConfig.photoDir + "/", name, Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888), 0.5f, true);
	}

	/** Answers the screen the view's click opened (area or gallery) as the user's pick would. */
	private static void pick(Activity a, int id, Intent answer) {
		a.findViewById(id).performClick();
		// Takes the intent the click started; if the click started nothing this is null and
		// receiveResult has no request to answer.
		Intent opened = shadowOf(a).getNextStartedActivity();
		// Delivers RESULT_OK with the answer to the screen's result handler, as if the picker had
		// returned.
		shadowOf(a).receiveResult(opened, Activity.RESULT_OK, answer);
	}

	private static Intent area() {
		// A province and a city; the area text later reads them joined, "广东" + "深圳" giving "广东深圳".
		return new Intent().putExtra("province", "广东").putExtra("city", "深圳");
	}

	@Test
	public void smsCodeThenProfileOpensTheCircleGuide() throws Exception {
		RegisterFirstActivity first = askCode(phone);
		// Sending the code is asynchronous; waiting for the sent toast means TestServer.smsCode is
		// read only after the request went through.
		await(() -> first.getString(R.string.code_send_msg).equals(toast()));
		submit(first, TestServer.smsCode(phone));
		Intent two = next(first);
		// The first screen hands over to the profile screen, and the same intent is used to build
		// it so its extras reach that screen.
		assertEquals(RegisterTwoActivity.class.getName(), two.getComponent().getClassName());

		RegisterTwoActivity profile = Robolectric.buildActivity(RegisterTwoActivity.class, two).setup().get();
		pick(profile, R.id.iv_avatar, new Intent().putExtra("imagePath", picture("avatar1")));
		ImageView avatar = (ImageView) profile.findViewById(R.id.iv_avatar);
		// The avatar loads asynchronously; a CircleDrawable shows the picked file was shown
		// through the circle displayer.
		await(() -> avatar.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable);
		// Stores under hpic the same name the picture was saved with.
		UserPrefs.getInstance(profile).putString("hpic", "avatar1");
		type(profile, R.id.et_nick, "新来的");
		profile.findViewById(R.id.iv_man).performClick();
		pick(profile, R.id.ll_area, area());
		// Header child 1 submits the profile.
		tapHeader(profile.findViewById(R.id.header), 1);
		assertEquals(CircleGuideActivity.class.getName(), next(profile).getComponent().getClassName());

		// Logs in with the same phone and hashed password to read back what the server stored.
		User user = ApiResponseParser.parseUser(LoginApi.login(phone, MD5Util.md5("123456")));
		assertEquals("新来的", user.getNick());
		// isCompleted is 1 once the profile was submitted.
		assertEquals(1, (int) user.getIsCompleted());
	}

	@Test
	public void areaPickedAgainAtProvinceLevelKeepsTheArea() throws Exception {
		RegisterFirstActivity first = askCode(phone);
		await(() -> first.getString(R.string.code_send_msg).equals(toast()));
		submit(first, TestServer.smsCode(phone));
		RegisterTwoActivity profile = Robolectric.buildActivity(RegisterTwoActivity.class, next(first)).setup().get();
		// Only saves the file; no avatar pick is made in this test.
		picture("avatar3");
		UserPrefs.getInstance(profile).putString("hpic", "avatar3");
		type(profile, R.id.et_nick, "又选一次");
		profile.findViewById(R.id.iv_woman).performClick();
		pick(profile, R.id.ll_area, area());
		// the picker confirmed at province level answers an empty province
		pick(profile, R.id.ll_area, new Intent().putExtra("province", "").putExtra("city", ""));
		// The empty answer left the earlier province and city in place.
		assertEquals("广东深圳", ((TextView) profile.findViewById(R.id.tv_area)).getText().toString());
		tapHeader(profile.findViewById(R.id.header), 1);
		// No empty-area dialog blocks the submit.
		assertNotEquals(profile.getString(R.string.empty_area), dialogMessage());
		assertEquals(CircleGuideActivity.class.getName(), next(profile).getComponent().getClassName());
	}

	@Test
	public void wrongSmsCodeStays() throws Exception {
		RegisterFirstActivity first = askCode(phone);
		await(() -> first.getString(R.string.code_send_msg).equals(toast()));
		// "wrong1" is never the code the server sent.
		submit(first, "wrong1");
		await(() -> "验证码不正确，请重新输入！".equals(dialogMessage()));
		// The screen stays: nothing was started.
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void registeredPhoneGetsNoCode() throws Exception {
		// This number is already registered on the test server, so a dialog answers instead of the
		// sent toast.
		RegisterFirstActivity first = askCode("13800000001");
		await(() -> first.getString(R.string.num_reuse_msg).equals(dialogMessage()));
	}

	@Test
	public void agreementAndSamePhoneAreRequired() throws Exception {
		RegisterFirstActivity first = askCode(phone);
		type(first, R.id.et_pass, "123456");
		type(first, R.id.et_code, "123456");
		// The agreement box is still unticked, so the tap is refused with a toast.
		first.findViewById(R.id.btn_next).performClick();
		// Read right after the click, without await, so this check is made on the screen itself.
		assertEquals("未同意用户协议", toast());
		// The phone now differs from the one the code was requested for; submit ticks the
		// agreement, leaving only that mismatch.
		type(first, R.id.et_phone, newPhone());
		submit(first, "123456");
		assertEquals(first.getString(R.string.phone_inconsistency), dialogMessage());
	}

	@Test
	public void thirdPartyProfileDialogCompletesTheAccount() throws Exception {
		// what AccountTask keeps after a third-party registration
		HiApplcation.getInstance().setUser(ApiResponseParser.parseUser(
				RegistrationApi.registerThirdParty(2, "wx" + phone, "token")));
		// HomeActivity is the host the profile dialog launcher is shown from.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ProfileDialogLauncher.show(home, 2);
		// The launcher starts a MobUIShell, which hosts the profile form.
		Activity shell = Robolectric.buildActivity(MobUIShell.class, next(home)).setup().get();

		// Submitting the empty form first asks for a name.
		tapHeader(shell.findViewById(R.id.header_layout), 1);
		assertEquals(shell.getString(R.string.login_alert_msg_name), dialogMessage());

		pick(shell, R.id.info_avatar, new Intent().putExtra("imagePath", picture("avatar2")));
		type(shell, R.id.info_nickname, "微信来的");
		shell.findViewById(R.id.info_female).performClick();
		pick(shell, R.id.info_city_layout, area());
		// With avatar, name, sex and area given, the same header tap completes the account.
		tapHeader(shell.findViewById(R.id.header_layout), 1);
		assertEquals(CircleGuideActivity.class.getName(), next(shell).getComponent().getClassName());
		// The nickname typed is now the one in the saved user.
		assertEquals("微信来的", UserPrefs.getInstance(shell).getUser().getNick());
	}
}
