/*
 * Tests the followed-users list. A helper opens the add screen from the list header, types an
 * account code and taps search. A found account opens its user card, whose button adds the
 * attention on the server; the list then loads it, and a long press followed by tapping the sheet
 * entry 取消 removes it. Other tests check that a long press opens only the sheet, that a reopened
 * list has the cards from the first load with their sort letter, and that an unknown code shows a
 * dialog.
 */
package cn.lansatia.hichat.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.service.UserApi;
import cn.lansatia.hichat.service.UserRelationApi;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.UserCardActivity;
import cn.lansatia.hichat.ui.view.dialog.ActionDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCareTest {

	/**
	 * Header child 0 on the list opens the add screen, and header child 0 on the add screen runs
	 * the search. The search is asynchronous, so callers wait on the returned screen.
	 */
	static UserinfoCareOperateActivity search(UserinfoMyCareActivity care, String code) {
		((ViewGroup) care.findViewById(R.id.header)).getChildAt(0).performClick();
		Intent next = shadowOf(care).getNextStartedActivity();
		UserinfoCareOperateActivity add = Robolectric.buildActivity(UserinfoCareOperateActivity.class, next).setup().get();
		((EditText) add.findViewById(R.id.user_careoperation_search_edit)).setText(code);
		((ViewGroup) add.findViewById(R.id.header)).getChildAt(0).performClick();
		return add;
	}

	@Test
	public void addFromSearchThenListAndRemove() throws Exception {
		User me = NewUser.register();
		UserinfoMyCareActivity care = Robolectric.buildActivity(UserinfoMyCareActivity.class).setup().get();
		UserinfoCareOperateActivity add = search(care, "10002");
		// A found account finishes the search screen and starts the user card for it.
		AccountSteps.await(add::isFinishing);
		Intent cardIntent = shadowOf(add).getNextStartedActivity();
		UserCardActivity card = Robolectric.buildActivity(UserCardActivity.class, cardIntent).setup().get();
		card.findViewById(R.id.user_card_addFriendBtn).performClick();
		// The add is confirmed against the server's attention list rather than the UI.
		AccountSteps.await(() -> UserApi.listMyAttentions(me.getId(), true, null).contains("10002"));

		UserinfoMyCareActivity list = Robolectric.buildActivity(UserinfoMyCareActivity.class).setup().get();
		AccountSteps.await(() -> list.userCards.size() == 1);
		assertEquals("阿蓝", list.userCards.get(0).getNick());
		// ListView child indices include header views, so the first card sits at
		// getHeaderViewsCount(). Children exist only once rows are laid out, hence the wait.
		int row = list.listView.getHeaderViewsCount();
		AccountSteps.await(() -> list.listView.getChildCount() > row);
		list.listView.getChildAt(row).performLongClick();
		NewUser.tapSheet("取消");
		AccountSteps.await(() -> list.userCards.isEmpty());
		assertTrue(ApiResponseParser.parseUserCardList(UserApi.listMyAttentions(me.getId(), true, null)).isEmpty());
	}

	@Test
	public void aLongPressOnACardOpensOnlyTheDeleteSheet() throws Exception {
		User me = NewUser.register();
		UserRelationApi.addAttention(me.getId(), "10002");
		UserinfoMyCareActivity list = Robolectric.buildActivity(UserinfoMyCareActivity.class).setup().get();
		int row = list.listView.getHeaderViewsCount();
		AccountSteps.await(() -> list.listView.getChildCount() > row);
		View card = list.listView.getChildAt(row);
		// the finger stays down a second, then lifts
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(NewUser.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
		card.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void reopenedListKeepsTheCardUnderItsFirstLetter() throws Exception {
		User me = NewUser.register();
		UserRelationApi.addAttention(me.getId(), "10002");
		UserinfoMyCareActivity first = Robolectric.buildActivity(UserinfoMyCareActivity.class).setup().get();
		AccountSteps.await(() -> first.userCards.size() == 1);
		// the second opening shows the cards kept from the first
		UserinfoMyCareActivity again = Robolectric.buildActivity(UserinfoMyCareActivity.class).setup().get();
		// The second screen is read without waiting, so the cards kept from the first opening must
		// already be there. Account 10002 is filed under A.
		assertEquals("A", again.userCards.get(0).getSortLetters());
	}

	@Test
	public void unknownAccountIsNotFound() throws Exception {
		NewUser.register();
		UserinfoMyCareActivity care = Robolectric.buildActivity(UserinfoMyCareActivity.class).setup().get();
		UserinfoCareOperateActivity add = search(care, "99999");
		// An unknown code shows an ActionDialog and keeps the search screen open.
		AccountSteps.await(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
		assertFalse(add.isFinishing());
	}
}
