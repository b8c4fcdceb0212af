/*
 * Searches channels in SearchChannelActivity against the test server: opening a found channel,
 * and, in a circle search that finds nothing, the rights check that leads to channel creation.
 * search types the keyword, taps search, waits until the list's adapter wraps a ChannelAdapter,
 * then measures and lays the list out at 720x2000 so its row views exist for later lookups and
 * clicks. Tests log in as seeded users through TopicTestUser.login before the screen is built.
 */
package cn.lansatia.hichat.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.MemoryCache;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.TopicActivity;
import cn.lansatia.hichat.ui.adapter.ChannelAdapter;
import cn.lansatia.hichat.ui.TopicTestUser;
import cn.lansatia.hichat.ui.channel.ChannelCreateActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchChannelActivityTest {

	/** Types the keyword and taps search; returns the list once the server has answered. */
	static ListView search(SearchChannelActivity a, String keyword) throws Exception {
		((EditText) a.findViewById(R.id.keyword_edit_view)).setText(keyword);
		// The search answers asynchronously; the list is ready only when the wait below passes.
		a.findViewById(R.id.search_text).performClick();
		ListView list = (ListView) a.findViewById(R.id.channel_list_view);
		// A list with header or footer views wraps its adapter in a HeaderViewListAdapter, so the
		// wrapped one is checked.
		AccountSteps.await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ChannelAdapter);
		// Measuring and laying out with exact sizes makes the list create its row views, which
		// click helpers and findViewById search.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 2000);
		return list;
	}

	@Test
	public void findsAChannelAndOpensIt() throws Exception {
		TopicTestUser.login("13800000002");
		SearchChannelActivity a = Robolectric.buildActivity(SearchChannelActivity.class).setup().get();
		assertTrue(TopicTestUser.click(search(a, "家常"), "家常菜"));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
		// The channel id travels as a String extra, here "3".
		assertEquals("3", next.getStringExtra("channelId"));
	}

	@Test
	public void emptyCircleSearchLeadsToCreatingTheChannel() throws Exception {
		TopicTestUser.login("13800000001");
		// type 1 with circleId and circleName makes this a search inside circle 1.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchChannelActivity.class).putExtra("type", 1)
				.putExtra("circleId", 1L).putExtra("circleName", "旅行");
		SearchChannelActivity a = Robolectric.buildActivity(SearchChannelActivity.class, intent).setup().get();
		// nanoTime modulo 10000 gives a suffix from 0 to 9999, e.g. a time ending in 1234 gives
		// "露营1234", so the keyword is unlikely to match a channel.
		String name = "露营" + System.nanoTime() % 10000;
		ListView list = search(a, name);
		// The rights check button sits in the list's rows; its answer arrives asynchronously and
		// sets powerPopup.
		list.findViewById(R.id.power_check).performClick();
		AccountSteps.await(() -> a.powerPopup != null);
		a.powerPopup.getContentView().findViewById(R.id.createTxt).performClick();
		Intent create = shadowOf(a).getNextStartedActivity();
		assertEquals(ChannelCreateActivity.class.getName(), create.getComponent().getClassName());
		// The circle id 1L is passed on as the long extra circle_id.
		assertEquals(1L, create.getLongExtra("circle_id", -1));
	}

	@Test
	public void backOnTheRightsCheckOpensNoCreatePopupLater() throws Exception {
		TopicTestUser.login("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchChannelActivity.class).putExtra("type", 1)
				.putExtra("circleId", 1L).putExtra("circleName", "旅行");
		SearchChannelActivity a = Robolectric.buildActivity(SearchChannelActivity.class, intent).setup().get();
		ListView list = search(a, "露营" + System.nanoTime() % 10000);
		// Cache size before the check, to see when the rights answer has been stored.
		int puts = MemoryCache.INSTANCE.size();
		list.findViewById(R.id.power_check).performClick();
		// Dismisses the latest dialog with back while the rights request may still be running.
		ShadowDialog.getLatestDialog().onBackPressed();
		// the rights come back (their task leaves them in the memory cache) and are handled on the next turn
		int[] turns = {0};
		// The first call where the cache has grown returns false (0 > 0) and counts up; the next
		// returns true, so one more poll passes after the rights are stored.
		AccountSteps.await(() -> MemoryCache.INSTANCE.size() > puts && turns[0]++ > 0);
		// The popup was never created after back.
		assertNull(a.powerPopup);
	}
}
