/*
 * Robolectric tests of the user card screen. Each test registers a fresh user and opens a card
 * from an Intent carrying a UserCard that has only its id set. The tests then click views and
 * check both the screen and what UserApi reports for the same card. Follow-up screens (remark
 * editor, image zoom, report form, gallery) are not launched by Robolectric, only recorded. So
 * each one is built by hand from the recorded Intent, and its result is handed back with
 * receiveResult.
 */
package cn.lansatia.hichat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.service.UserApi;
import cn.lansatia.hichat.ui.me.NewUser;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCardActivityTest {

	/**
	 * Builds and fully sets up a UserCardActivity from an Intent whose "user_card_info" extra is a
	 * UserCard holding only the given id. The rest of the card is filled in by the screen, which
	 * is why the first test waits for the nick text before acting.
	 */
	static UserCardActivity card(String id) {
		UserCard c = new UserCard();
		c.setId(id);
		return Robolectric.buildActivity(UserCardActivity.class, new Intent().putExtra("user_card_info", c)).setup().get();
	}

	/**
	 * Looks up the card of id as the registered user sees it, through UserApi and
	 * ApiResponseParser, so assertions check the API's answer and not only the activity's
	 * in-memory userCard. me.getId() must be a numeric string, or Long.valueOf throws
	 * NumberFormatException.
	 */
	static UserCard serverCard(User me, String id) throws Exception {
		return ApiResponseParser.parseUserCard(UserApi.getUserByLansatiaCode(Long.valueOf(me.getId()), id));
	}

	@Test
	public void followRemarkAndShield() throws Exception {
		User me = NewUser.register();
		UserCardActivity card = card("10002");
		TextView nick = (TextView) card.findViewById(R.id.uer_info_nick);
		// Waits for the loaded nick so the follow and menu actions below run against a filled-in
		// card.
		AccountSteps.await(() -> "阿蓝".equals(nick.getText().toString()));

		card.findViewById(R.id.user_card_addFriendBtn).performClick();
		// Following is checked three ways: the activity's flag, the follow button swapped for the
		// attention layout, and the API result.
		AccountSteps.await(() -> card.userCard.isAttention());
		assertEquals(View.VISIBLE, card.findViewById(R.id.userInfo_attentionLayout).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.user_card_addFriendBtn).getVisibility());
		assertTrue(serverCard(me, "10002").isAttention());

		card.findViewById(R.id.top_bar_right_user_card).performClick();
		NewUser.tapSheet("添加备注");
		// Picking the remark item starts RemarkActivity for a result. The recorded request both
		// builds the editor and later delivers its result back to the card with the matching
		// request code.
		ShadowActivity.IntentForResult remark = shadowOf(card).getNextStartedActivityForResult();
		assertEquals(RemarkActivity.class.getName(), remark.intent.getComponent().getClassName());
		RemarkActivity edit = Robolectric.buildActivity(RemarkActivity.class, remark.intent).setup().get();
		((EditText) edit.findViewById(R.id.new_star_remark_value)).setText("老同学");
		((ViewGroup) edit.findViewById(R.id.header)).getChildAt(0).performClick();
		// Clicking the header's first child submits the remark, and the test waits for the editor
		// to finish before checking the API.
		AccountSteps.await(edit::isFinishing);
		assertEquals("老同学", serverCard(me, "10002").getNickRemark());
		// Delivering the editor's result intent by hand is what lets the card show the remark
		// where the nick was.
		shadowOf(card).receiveResult(remark.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("老同学", nick.getText().toString());

		card.findViewById(R.id.top_bar_right_user_card).performClick();
		NewUser.tapSheet("屏蔽");
		// Shielding is confirmed by polling the API. A lookup that throws counts as not yet
		// shielded instead of ending the test with the exception.
		AccountSteps.await(() -> {
			try {
				return serverCard(me, "10002").isShield();
			} catch (Exception e) {
				return false;
			}
		});
		// Clicking the attention layout unfollows: the add button comes back and the API reports
		// no attention.
		card.findViewById(R.id.userInfo_attentionLayout).performClick();
		AccountSteps.await(() -> !card.userCard.isAttention());
		assertEquals(View.VISIBLE, card.findViewById(R.id.user_card_addFriendBtn).getVisibility());
		assertFalse(serverCard(me, "10002").isAttention());
	}

	@Test
	public void ownCardHasNoFollowOrMenu() throws Exception {
		User me = NewUser.register();
		UserCardActivity card = card(me.getId());
		// On one's own card the follow button is GONE, but the menu is INVISIBLE, so the menu
		// still takes its space in the top bar.
		assertEquals(View.GONE, card.findViewById(R.id.user_card_addFriendBtn).getVisibility());
		assertEquals(View.INVISIBLE, card.findViewById(R.id.top_bar_right_user_card).getVisibility());
	}

	@Test
	public void avatarZoomGrowsToTheScreenWidth() throws Exception {
		NewUser.register();
		UserCardActivity card = card("10002");
		// Tapping the avatar starts SmoothImageActivity without a result. The zoom counts as done
		// when the image's layout width equals the display width in pixels.
		card.findViewById(R.id.img_user_info_header_user_card).performClick();
		SmoothImageActivity zoom = Robolectric.buildActivity(SmoothImageActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
		View image = zoom.findViewById(R.id.smooth_image);
		AccountSteps.await(() -> image.getLayoutParams().width == zoom.getResources().getDisplayMetrics().widthPixels);
	}

	@Test
	public void reportNeedsAReasonAndAScreenshot() throws Exception {
		NewUser.register();
		UserCardActivity card = card("10002");
		card.findViewById(R.id.top_bar_right_user_card).performClick();
		NewUser.tapSheet("举报");
		ShadowActivity.IntentForResult report = shadowOf(card).getNextStartedActivityForResult();
		PeopleReportActivity form = Robolectric.buildActivity(PeopleReportActivity.class, report.intent).setup().get();
		// The header's first child is the submit control. It is clicked with no reason and then
		// with only a reason chosen, and the form must stay open until a picture is also attached.
		View submit = ((ViewGroup) form.findViewById(R.id.header)).getChildAt(0);
		submit.performClick();
		form.findViewById(R.id.report_reason_insult_textview).performClick();
		submit.performClick();
		assertFalse(form.isFinishing());

		form.findViewById(R.id.report_additional_pic_textview).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
		// The gallery's answer is a picture made by NewUser.picture at 200 by 400, passed as the
		// "selectPic" extra.
		shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().putExtra("selectPic", NewUser.picture("proof.jpg", 200, 400)));
		submit.performClick();
		AccountSteps.await(form::isFinishing);
		// With both a reason and a picture set, submitting finishes the form with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}
}
