/*
 * Drives the profile screens under Robolectric with native graphics, each test against a freshly
 * registered user from NewUser.register. The avatar test follows the picture through the flow:
 * profile tab, gallery request, clip screen, then the clip result fed back to the main screen, and
 * finally compares the stored picture with the server's record. The other tests edit the nick and
 * description through the settings screen and check them on the current user and on a fresh login.
 * The last test checks that a blank nick leaves the edit screen open and shows a dialog.
 */
package cn.lansatia.hichat.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.service.LoginApi;
import cn.lansatia.hichat.service.UserRelationApi;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.ClipImageActivity;
import cn.lansatia.hichat.ui.GalleryActivity;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.view.dialog.ActionDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

	@Test
	public void avatarFromGalleryAndClipIsUploaded() throws Exception {
		User me = NewUser.register();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switches to the fourth tab by dispatching a lone ACTION_UP touch event at (0,0), then
		// finds the profile fragment by its tag "me".
		main.findViewById(R.id.fourth_tab).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Fragment profile = main.getSupportFragmentManager().findFragmentByTag("me");
		// The fragment need not be visible right after the tap, so the test waits before clicking
		// its avatar.
		AccountSteps.await(() -> profile.isVisible());
		profile.getView().findViewById(R.id.me_avator).performClick();
		// The avatar click starts the gallery for a result, and its intent is kept so the result
		// can be delivered back at the receiveResult step below.
		ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
		assertEquals(1004, gallery.intent.getIntExtra("image_type", 0));

		// the gallery hands the picked picture to the clip screen, and its result back
		File dir = new File(HiApplcation.getInstance().getCacheDir(), "head");
		// Creates the head folder in the cache dir. The clip screen gets this folder as filePath,
		// with a trailing slash.
		dir.mkdirs();
		Intent clipIntent = new Intent().putExtra("imagePath", NewUser.picture("face.jpg", 300, 300))
				.putExtra("filePath", dir.getPath() + "/");
		ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipIntent).setup().get();
		// The header's third child is its right-hand group, and the last child of that group is
		// clicked to confirm the clip.
		ViewGroup right = (ViewGroup) ((ViewGroup) clip.findViewById(R.id.header)).getChildAt(2);
		// The click sits inside the wait condition, so it is repeated on each poll until the clip
		// screen is finishing.
		AccountSteps.await(() -> {
			right.getChildAt(right.getChildCount() - 1).performClick();
			return clip.isFinishing();
		});
		Intent picked = shadowOf(clip).getResultIntent();
		assertTrue(new File(picked.getStringExtra("imagePath")).length() > 0);

		// Delivers the clip screen's result to MainActivity as a RESULT_OK answer to the gallery
		// request, after which the current user's hpic is awaited.
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
		AccountSteps.await(() -> StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getHpic()));
		String hpic = HiApplcation.getInstance().getCurrentUser().getHpic();
		// The hpic on the local user must equal the one the server returns for this user id.
		assertEquals(hpic, ApiResponseParser.parseUserMe(UserRelationApi.getMyInfo(me.getId())).getHpic());
	}

	@Test
	public void settingsEditProfile() throws Exception {
		User me = NewUser.register();
		UserinfoSetActivity settings = Robolectric.buildActivity(UserinfoSetActivity.class).setup().get();
		// The settings row starts the edit screen, and its recorded intent is used to build
		// UserinfoActivity, so any extras it carries are kept.
		settings.findViewById(R.id.set_userinfo_layout).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		UserinfoActivity edit = Robolectric.buildActivity(UserinfoActivity.class, next).setup().get();
		((EditText) edit.findViewById(R.id.user_name)).setText("新名字");
		((EditText) edit.findViewById(R.id.user_description)).setText("爱旅行");
		((ViewGroup) edit.findViewById(R.id.header)).getChildAt(0).performClick();
		// The header's first child saves. The screen must finish and start MainActivity next.
		AccountSteps.await(edit::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		assertEquals("新名字", HiApplcation.getInstance().getCurrentUser().getNick());
		// Logging in again with the MD5 of 123456 reads the profile back from the server, so nick
		// and description are checked on the stored data, not only on the local user.
		User again = ApiResponseParser.parseUser(LoginApi.login(me.getMobile(), MD5Util.md5("123456")));
		assertEquals("新名字", again.getNick());
		assertEquals("爱旅行", again.getDesc());
	}

	@Test
	public void emptyNickIsRefused() throws Exception {
		NewUser.register();
		UserinfoActivity edit = Robolectric.buildActivity(UserinfoActivity.class).setup().get();
		((EditText) edit.findViewById(R.id.user_name)).setText(" ");
		((ViewGroup) edit.findViewById(R.id.header)).getChildAt(0).performClick();
		// A space-only nick must bring up an ActionDialog, and the wait ends once the latest
		// dialog is one.
		AccountSteps.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof ActionDialog);
		// The refused save must leave the edit screen open.
		assertTrue(!edit.isFinishing());
	}
}
