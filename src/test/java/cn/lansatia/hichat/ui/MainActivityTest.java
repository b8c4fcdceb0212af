/*
 * Drives MainActivity under Robolectric against the test server, with a seed user logged in before
 * each test through TopicTestUser.login. Small helpers switch tabs, find views inside the tab
 * fragments by their fragment tags, and measure where a view sits vertically in its window. The
 * tests cover tab switching and each tab's content, the discovery entries that start other
 * screens, and the unread dot fed by ChatManager and ChatListManager. They also cover the update
 * dialog gated by the lastCheckUpdate preference, and a heartbeat refused to HichatService that
 * ends in a re-login dialog.
 */
package cn.lansatia.hichat.ui;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.appservice.HichatService;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ChatListManager;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.activity.ActivityListActivity;
import cn.lansatia.hichat.ui.circle.AllCirclesActivity;
import cn.lansatia.hichat.ui.discover.DiscoverNearbyActivity;
import cn.lansatia.hichat.ui.pointsmall.ProductsActivity;
import cn.lansatia.hichat.ui.sexappearance.SexAppearanceListActivity;
import cn.lansatia.hichat.ui.view.stickylistheaders.StickyListHeadersListView;

/** The main screen: its four tabs, the unread dot, the update check and the heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	User user;

	/** Logs in through the login Api and stores the user as LoginActivity does. */
	@Before
	public void login() throws Exception {
		user = TopicTestUser.login("13800000001");
	}

	/**
	 * Only an ACTION_UP event at (0, 0) is sent, with no ACTION_DOWN before it, so the tab buttons
	 * must react to the up event alone for this helper to switch tabs. Idling the main looper
	 * afterwards runs the fragment transaction and anything it posted, so the next assertion sees
	 * the new tab.
	 */
	static void tap(View tab) {
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Throws a NullPointerException if no fragment carries the tag or its view is not created yet,
	 * so callers use it only after setup() or a tap has attached that tab.
	 */
	static View view(MainActivity main, String tag, int id) {
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
	}

	/**
	 * isVisible() is false for a fragment that is added but hidden, which is how the tests tell
	 * the current tab from the ones behind it.
	 */
	static boolean shown(MainActivity main, String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
	}

	/** Top and bottom of the view in its window. */
	static int[] span(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// at[1] is the top edge's y in the window, and adding the height gives the bottom: a top
		// of 96 and a height of 600 give {96, 696}.
		return new int[] {at[1], at[1] + v.getHeight()};
	}

	@Test
	public void fourTabsShowChannelsDiscoveryMessagesAndProfile() throws Exception {
		// setup() runs create, start, postCreate, resume and visible, so the first tab is already
		// selected and attached when the checks run.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.tabButtons[0].isSelected());
		assertTrue(shown(main, "channel"));
		StickyListHeadersListView channels = (StickyListHeadersListView) view(main, "channel", R.id.circle_channel_list);
		// The channel list fills from the server after setup returns, so its count is awaited
		// rather than asserted at once.
		await(() -> channels.getAdapter().getCount() > 0);

		tap(main.tabButtons[1]);
		assertTrue(shown(main, "discover") && !shown(main, "channel"));
		TextView circle = (TextView) view(main, "discover", R.id.discovery_circle_one_name);
		await(() -> circle.getText().length() > 0);

		tap(main.tabButtons[2]);
		// Selection moves between buttons: the third becomes selected and the second loses its
		// selection.
		assertTrue(shown(main, "recentchat") && main.tabButtons[2].isSelected() && !main.tabButtons[1].isSelected());

		tap(main.tabButtons[3]);
		assertTrue(shown(main, "me"));
		assertEquals(user.getNick(), ((TextView) view(main, "me", R.id.me_usernick)).getText().toString());
	}

	/** Under native graphics, as the start runs: a main looper that never rests fails here. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void discoverTabRestsAndEachEntryOpensItsScreen() throws Exception {
		// The guard runs on its own thread and, after two minutes, posts a failing runnable to the
		// main looper, which runs only if that looper is idled again. The interrupt in finally
		// ends the sleep, and the empty catch swallows it, so a finished test leaves nothing
		// posted.
		Handler mainLooper = new Handler(Looper.getMainLooper());
		Thread guard = new Thread(() -> {
			try {
				Thread.sleep(120_000);
				mainLooper.post(() -> fail("the main looper never rests"));
			} catch (InterruptedException done) {
			}
		});
		guard.start();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// each tab's own list fills the room below its strip, down to the tab bar
			View channel = main.getSupportFragmentManager().findFragmentByTag("channel").getView();
			// The bottom of the channel fragment's view must equal the bottom of its list.
			assertEquals(span(channel)[1], span(channel.findViewById(R.id.circle_channel_list))[1]);
			tap(main.tabButtons[1]);
			View discover = main.getSupportFragmentManager().findFragmentByTag("discover").getView();
			TextView circle = (TextView) discover.findViewById(R.id.discovery_circle_one_name);
			ListView actions = (ListView) discover.findViewById(R.id.discovery_action_list);
			// Layout is compared only after both the first circle's name and the action list have
			// loaded from the server.
			await(() -> circle.getText().length() > 0 && actions.getAdapter().getCount() > 0);
			ListView list = (ListView) discover.findViewById(R.id.discovery_list);
			// The discovery list must start exactly at the bottom of the fragment's tabBar and end
			// at the fragment's own bottom.
			assertArrayEquals(new int[] {span(discover.findViewById(R.id.tabBar))[1], span(discover)[1]}, span(list));
			// the banner and the circles scroll with the list
			assertNotNull(list.findViewById(R.id.discovery_ad_container));
			// Looking both views up through the list rather than the fragment proves they sit
			// inside the list's own hierarchy.
			assertNotNull(list.findViewById(R.id.discovery_all_circles));

			// entries and screens are paired by index: clicking entries[i] must start the activity
			// at screens[i].
			int[] entries = {R.id.discovery_mall_entry, R.id.discovery_nearby_entry, R.id.discovery_all_actions,
					R.id.discovery_all_circles, R.id.discovery_sexappearance_entry};
			Class<?>[] screens = {ProductsActivity.class, DiscoverNearbyActivity.class, ActivityListActivity.class,
					AllCirclesActivity.class, SexAppearanceListActivity.class};
			for (int i = 0; i < entries.length; i++) {
				discover.findViewById(entries[i]).performClick();
				assertEquals(screens[i].getName(), AccountSteps.next(main).getComponent().getClassName());
			}
		} finally {
			guard.interrupt();
		}
	}

	@Test
	public void unreadMessageShowsTheRedDotUntilTheMessagesTab() throws Exception {
		// a text message from user 10002 as the chat receives it
		ChatMessage message = new ChatMessage();
		// The nanoTime suffix gives each run a new message id.
		message.setMessageId("dot-" + System.nanoTime());
		message.setType(MessageType.TEXT.getValue());
		message.setContent("hi");
		message.setChatId("10002");
		message.setBelongId(user.getId());
		// The message arrives before the activity exists, so the dot must come from the unread
		// state found at start rather than from a live event.
		ChatManager.INSTANCE.handleIncomingMessage(message, null, false, false);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> main.dotImage.getVisibility() == View.VISIBLE);
		tap(main.tabButtons[2]);
		// Opening the messages tab clears the dot as soon as the tap's looper work has run.
		assertEquals(View.GONE, main.dotImage.getVisibility());
		// a message that comes in while another tab is shown
		tap(main.tabButtons[0]);
		// The same message is dispatched again while the channel tab shows; idling runs the
		// main-thread work of its listeners before the dot is checked.
		ChatListManager.INSTANCE.dispatchNewMessage(message);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.dotImage.getVisibility());
	}

	@Test
	public void newerVersionOnTheServerOffersAnUpdateOncePerDay() throws Exception {
		// Removing lastCheckUpdate makes this start check for an update. The system property makes
		// the server report version 99, which the dialog title shows as 1.99.
		UserPrefs.getInstance(HiApplcation.getInstance()).remove("lastCheckUpdate");
		System.setProperty("hichat.server.appVersion", "99");
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			await(() -> ShadowDialog.getLatestDialog() != null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("版本 1.99", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
			// accepting downloads the package and hands it to the installer
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// The external storage root is created so the download has a directory to write into.
			Environment.getExternalStorageDirectory().mkdirs();
			dialog.findViewById(R.id.btn_dialog_positive).performClick();
			// Each getNextStartedActivity call removes the intent it returns, so every poll moves
			// past one started activity until it reaches the one typed as an Android package
			// archive.
			await(() -> {
				Intent next = shadowOf(main).getNextStartedActivity();
				return next != null && "application/vnd.android.package-archive".equals(next.getType());
			});
			// Forgets the update dialog so the check below sees only what the second start shows.
			ShadowDialog.reset();
			// checked again only on another day
			Robolectric.buildActivity(MainActivity.class).setup();
			// The first start's check left lastCheckUpdate stored, so a second start on the same
			// day must show no dialog. The sleep gives any background check time to finish before
			// idle delivers its result.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			// Cleared in finally so the version override does not carry over into other tests in
			// the same JVM.
			System.clearProperty("hichat.server.appVersion");
		}
	}

	@Test
	public void heartbeatThatTheServerRefusesAsksToLogInAgain() throws Exception {
		User unknown = new User();
		// Id 99999 is not a seed user, so the server refuses its heartbeat.
		unknown.setId("99999");
		HiApplcation.getInstance().setUser(unknown);
		// Building the main screen asks for the push service; its start intent is taken from the
		// application's shadow and run through onStartCommand with flags 0 and start id 1.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the push service that the main screen asks for
		Robolectric.buildService(HichatService.class, shadowOf(main.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		String relogin = main.getString(R.string.timeout_relogin);
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(relogin, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		dialog.findViewById(R.id.btn_dialog_positive).performClick();
		// Confirming the dialog logs out: a current user still exists, but with no id.
		assertNull(HiApplcation.getInstance().getCurrentUser().getId());
	}
}
