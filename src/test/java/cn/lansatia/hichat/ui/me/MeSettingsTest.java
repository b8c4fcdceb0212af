/*
 * Checks settings screens that talk to the test server: the private-chat switch, feedback
 * submission, the about pages and an appeal form. Screens are chained by taking the intent each
 * click started and building the next activity from it. Where submission is asynchronous, the test
 * polls until the screen finishes or the user flag changes, and for the switch it then confirms
 * the server's copy by logging in again.
 */
package cn.lansatia.hichat.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.service.LoginApi;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.AppealActivity;
import cn.lansatia.hichat.ui.TopicTestUser;
import cn.lansatia.hichat.ui.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

	/**
	 * Reads the flag as the server holds it, through a fresh login with the password 123456.
	 */
	static boolean serverFlag(User me) throws Exception {
		return ApiResponseParser.parseUser(LoginApi.login(me.getMobile(), MD5Util.md5("123456"))).getIsPrivateChatFlag();
	}

	@Test
	public void privateChatSwitchReachesTheServer() throws Exception {
		User me = NewUser.register();
		UserinfoSetActivity settings = Robolectric.buildActivity(UserinfoSetActivity.class).setup().get();
		settings.findViewById(R.id.set_message_layout).performClick();
		UserinfoSetMessageActivity messages = Robolectric.buildActivity(UserinfoSetMessageActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		CheckBox privateChat = (CheckBox) messages.findViewById(R.id.switch_private_chat);
		// Checked at start; the first click must then make both the app's user and the server
		// report the flag as true.
		assertTrue(privateChat.isChecked());

		privateChat.performClick();
		AccountSteps.await(() -> HiApplcation.getInstance().getCurrentUser().getIsPrivateChatFlag());
		assertTrue(serverFlag(me));

		privateChat.performClick();
		// Switching back goes through a confirmation sheet, so its 确定 entry is tapped before the
		// flag is awaited false.
		NewUser.tapSheet("确定");
		AccountSteps.await(() -> !HiApplcation.getInstance().getCurrentUser().getIsPrivateChatFlag());
		assertFalse(serverFlag(me));
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		NewUser.register();
		SetFeedBackActivity feedback = Robolectric.buildActivity(SetFeedBackActivity.class).setup().get();
		// The header's third child holds the right-hand buttons, and the last of them submits. An
		// empty text is refused without finishing, while a filled one finishes after the server
		// replies.
		ViewGroup right = (ViewGroup) ((ViewGroup) feedback.findViewById(R.id.header)).getChildAt(2);
		right.getChildAt(right.getChildCount() - 1).performClick();
		assertFalse(feedback.isFinishing());
		((EditText) feedback.findViewById(R.id.feedback_content_edit)).setText("希望增加夜间模式");
		right.getChildAt(right.getChildCount() - 1).performClick();
		AccountSteps.await(feedback::isFinishing);
	}

	@Test
	public void aboutRowsOpenTheServerPages() throws Exception {
		NewUser.register();
		UserinfoSetActivity settings = Robolectric.buildActivity(UserinfoSetActivity.class).setup().get();
		settings.findViewById(R.id.set_about_layout).performClick();
		AboutListActivity about = Robolectric.buildActivity(AboutListActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		int[] rows = {R.id.about_list_one_row, R.id.about_list_second_row, R.id.about_list_third_row};
		String[] pages = {"/pages/agreement/", "/pages/about/", "/pages/service/"};
		for (int i = 0; i < rows.length; i++) {
			about.findViewById(rows[i]).performClick();
			Intent page = shadowOf(about).getNextStartedActivity();
			WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
			// Each row maps by index to a page path, and the web view must load that path from the
			// test server's base address.
			assertEquals("http://127.0.0.1:18080" + pages[i], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		}
	}

	@Test
	public void appealNeedsContentAndAPhone() throws Exception {
		TopicTestUser.login("13800000002");
		Intent intent = new Intent().putExtra("uid", "10002").putExtra("origin", "0");
		AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, intent).setup().get();
		ViewGroup right = (ViewGroup) ((ViewGroup) appeal.findViewById(R.id.header)).getChildAt(2);
		((EditText) appeal.findViewById(R.id.content)).setText("账号被误封");
		((EditText) appeal.findViewById(R.id.contact)).setText("12345");
		// A five-digit contact is refused. Only a full phone number lets the appeal go through and
		// close the screen.
		right.getChildAt(right.getChildCount() - 1).performClick();
		assertFalse(appeal.isFinishing());
		((EditText) appeal.findViewById(R.id.contact)).setText("13800000002");
		right.getChildAt(right.getChildCount() - 1).performClick();
		AccountSteps.await(appeal::isFinishing);
	}
}
