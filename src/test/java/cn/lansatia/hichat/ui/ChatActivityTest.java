/*
 * Drives the chat screen end to end under Robolectric: users are registered against TestServer,
 * logged in through ConnectThread so SmackService holds the connection, and results are checked
 * both on screen and in ChatManager's stored history. The tests share process-wide singletons
 * (HiApplcation's current user, SmackService.INSTANCE, ChatManager.INSTANCE), so each test sets
 * the user it needs before building activities, and logOut disconnects after every test. Sending,
 * receiving and uploading finish asynchronously, so await pumps the main looper and polls.
 * ListViews are measured and laid out by hand so that their row views exist before tests look for
 * them.
 */
package cn.lansatia.hichat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.appservice.ConnectThread;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.constants.RewardStatus;
import cn.lansatia.hichat.common.constants.SystemSender;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.RedBag;
import cn.lansatia.hichat.common.entity.RedBagMessage;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.StringListHolder;
import cn.lansatia.hichat.common.util.TimeUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.LoginApi;
import cn.lansatia.hichat.service.RegistrationApi;
import cn.lansatia.hichat.service.TopicApi;
import cn.lansatia.hichat.service.UserApi;
import cn.lansatia.hichat.service.SmackService;
import cn.lansatia.hichat.ui.view.HeaderLayout;

/** One-to-one chat over prosody (tools/prosody.sh start): two registered users take turns on SmackService's one connection. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	/** The device's notification sound, which a new message plays. */
	@Before
	public void notificationSound() {
		// Registers a fixed media URI as the notification sound and gives ShadowMediaPlayer media
		// info for its data source, because the shadow player must know a data source before it
		// can play it.
		Uri tone = Uri.parse("content://media/internal/audio/media/1");
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.NOTIFICATION_SOUND, tone.toString());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), tone), new ShadowMediaPlayer.MediaInfo());
	}

	@After
	public void logOut() {
		// SmackService has a single shared connection, so dropping it after every test stops one
		// test's login from carrying into the next, including the tests that expect to be offline.
		SmackService.INSTANCE.disconnect();
	}

	/**
	 * The SMS is requested first because TestServer.smsCode reads back the code sent for this
	 * number; that code is registered with the MD5 of the fixed password, and the parsed user
	 * carries the id the server assigned.
	 */
	private static User register(String mobile) throws Exception {
		RegistrationApi.sendRegistrationSms(mobile);
		return ApiResponseParser.parseUser(RegistrationApi.register(mobile, MD5Util.md5("123456"), TestServer.smsCode(mobile)));
	}

	/** What the login screen and HichatService do: keep the user, then log in to chat (ConnectThread). */
	private static void loginAs(User user) {
		// The user is stored in both places before connecting, and run() is called directly rather
		// than start(), so the login happens on the test thread and the assertion below already
		// sees its outcome.
		HiApplcation.getInstance().setUser(user);
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
		new ConnectThread().run();
		assertTrue(SmackService.INSTANCE.isInServer());
	}

	/**
	 * Each of up to 200 rounds advances the main looper by 50 ms of simulated time and then sleeps
	 * 50 ms of real time, so that posted UI work and background threads both make progress. The
	 * check is done when it returns anything non-null other than Boolean.FALSE, so it can return a
	 * boolean or the object it waited for (a view, a message), which is then handed back.
	 */
	private static <T> T await(Callable<T> check) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			T value = check.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * The tests treat element 0 of the loaded history as the newest message and element 1 as the
	 * one before it; a null or empty list becomes null, which keeps await polling.
	 */
	private static ChatMessage last(String belongId, String chatId) {
		List<ChatMessage> list = ChatManager.INSTANCE.loadChatHistory(belongId, chatId, null, 20);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Gives each test a fresh folder for the picture and voice files that the upload test writes.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void textReachesTheOtherUserAndComesBackReceipted() throws Exception {
		TestServer.start();
		// The nanosecond clock taken modulo 10^8 fills the eight digits after the 139 prefix; for
		// example, n = 12345678 gives 13912345678 for A and 13912345679 for B.
		long n = System.nanoTime() % 100000000L;
		final User a = register(String.format("139%08d", n));
		final User b = register(String.format("139%08d", n + 1));
		final String text = "hello " + n;

		// A opens a chat with B, types and sends
		loginAs(a);
		RecentMessage recent = new RecentMessage();
		recent.setChatId(b.getId());
		recent.setChatNick(b.getNick());
		// B's id and nick are carried in the "recent" extra that opens the chat.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("recent", recent)).setup().get();
		// a typed emoji and one picked from the emoticon panel go out as the app's face codes
		EditText input = (EditText) chat.findViewById(R.id.chat_text_content);
		input.setText(text + "\uD83D\uDE0A");
		// The caret is placed at the end so that the face picked next follows the typed emoji; the
		// expected content is then the text followed by two escaped face codes.
		input.setSelection(input.length());
		chat.findViewById(R.id.chat_tab_emoticon).performClick();
		// The grid of faces exists only after the emoticon tab has been clicked, so the test waits
		// for the view and takes it from await.
		GridView faces = (GridView) await(() -> chat.findViewById(R.id.gridview));
		// Passes no view; position 1 and id 1 pick the face.
		faces.performItemClick(null, 1, 1);
		chat.findViewById(R.id.chat_send_bt).performClick();
		// The on-screen list keeps its newest entry at the end, the reverse of the order last()
		// reads, so the assertion takes index size - 1.
		await(() -> !chat.messageList.isEmpty());
		assertEquals(text + "\\ue056\\ue057", chat.messageList.get(chat.messageList.size() - 1).getContent());

		// B, on the messages tab, logs in to chat: the message stored offline arrives as a greeting
		HiApplcation.getInstance().setUser(b);
		// B becomes the current user and MainActivity is built before B connects, so the recent
		// list is already on screen when the stored message arrives.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A synthetic ACTION_UP on the third tab button switches MainActivity to the tab whose
		// fragment holds the recent list checked below.
		main.tabButtons[2].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Reconnecting the shared SmackService as B is when the server hands over the message that
		// was stored while B was offline.
		loginAs(b);
		// The history is owned by B and keyed by A's id as the chat partner.
		assertEquals(text + "\\ue056\\ue057", await(() -> last(b.getId(), a.getId())).getContent());
		ListView list = (ListView) main.recentChatFragment.getView().findViewById(R.id.mListView);
		// rowShowing lays the list out again on every poll and matches by prefix, since the row
		// may show more than the text itself.
		View row = await(() -> rowShowing(list, text));
		row.performClick();
		// The row tap only starts an activity, so the test reads the started intent and opens it
		// itself below.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		// The GREET stage in recentType shows that A's first message was filed under the greetings
		// entry rather than as a direct chat with A.
		assertEquals(GreetStage.GREET.getValue(), next.getIntExtra("recentType", 0));

		// the greeting screen has no input bar: its row names A, and a tap there opens the chat with A, where B answers
		ChatActivity greetings = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
		// The message rows, and with them the sender's nick layout, exist only once the list has
		// been laid out.
		View sender = await(() -> laidOut(greetings.messageListView).findViewById(R.id.ll_nick_layout));
		assertTrue(sender.isShown());
		assertEquals(a.getNick(), ((TextView) sender.findViewById(R.id.tv_fname)).getText().toString());
		sender.performClick();
		// Tapping the sender starts a chat with A; that intent is taken from the greetings screen
		// and built here, which gives B an input bar to answer.
		ChatActivity answer = Robolectric.buildActivity(ChatActivity.class, shadowOf(greetings).getNextStartedActivity()).setup().get();
		((EditText) answer.findViewById(R.id.chat_text_content)).setText("hi " + a.getNick());
		answer.findViewById(R.id.chat_send_bt).performClick();
		// The test waits until A's id appears in StringListHolder.INSTANCE before switching users.
		await(() -> StringListHolder.INSTANCE.contains(a.getId()));

		// back to A: B's answer arrives, and B's delivery receipt has marked A's message sent
		loginAs(a);
		await(() -> ("hi " + a.getNick()).equals(last(a.getId(), b.getId()).getContent()));
		// B's answer is now newest at index 0, so index 1 is A's original message, which the test
		// expects to reach send state 1.
		await(() -> ChatManager.INSTANCE.loadChatHistory(a.getId(), b.getId(), null, 20).get(1).getSendState() == 1);
	}

	@Test
	public void greetingsOpenTogetherAndAreClearedFromTheHeader() throws Exception {
		// No server is needed here: a clock-based id gives a user with no stored history, and the
		// greeting is fed straight into ChatManager as if it had been received.
		User b = new User();
		b.setId("g" + System.nanoTime());
		HiApplcation.getInstance().setUser(b);
		ChatMessage hi = incoming(b, "10001", MessageType.TEXT.getValue(), "hi there");
		// For this first text from user 10001 the result must be 2; the greetings screen opened
		// next shows the message stored under the GREET code.
		assertEquals(Integer.valueOf(2), ChatManager.INSTANCE.handleIncomingMessage(hi, null, false, false));

		RecentMessage greet = new RecentMessage();
		// The GREET code as chat id together with the GREET recentType is the same pair that the
		// recent list's greeting row produces.
		greet.setChatId(SystemSender.GREET.getCode());
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("recent", greet)
				.putExtra("recentType", GreetStage.GREET.getValue())).setup().get();
		await(() -> !chat.messageList.isEmpty());
		assertEquals("hi there", chat.messageList.get(0).getContent());

		((HeaderLayout) chat.findViewById(R.id.header)).getmRightTextView().performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除所有招呼").performClick();
		// Clearing must empty both the on-screen list and the stored history under the GREET code.
		assertTrue(chat.messageList.isEmpty());
		assertTrue(ChatManager.INSTANCE.loadChatHistory(b.getId(), SystemSender.GREET.getCode(), null, 20).isEmpty());
	}

	@Test
	public void redBagIsOpenedAndReceivedOnce() throws Exception {
		TestServer.start();
		// B is a newly registered user, so B's wallet holds only what this test gives it.
		User b = register(String.format("137%08d", System.nanoTime() % 100000000L));
		// user 10001 rewards B's topic: the red bag on the server, and its chat message as B's handler stores it
		User a = ApiResponseParser.parseUser(LoginApi.login("13800000001", MD5Util.md5("123456")));
		HiApplcation.getInstance().setUser(a);
		// The bag is created on the server first, because its id has to go into the reward message
		// before that message is built.
		RedBag bag = ApiResponseParser.parseRedBag(TopicApi.submitRedBag(a.getId(), "谢谢", Long.valueOf(b.getId())));
		Topic topic = new Topic();
		topic.setCreatorId(Long.valueOf(b.getId()));
		topic.setChannelType(1);
		topic.setContent("my topic");
		RedBagMessage money = new RedBagMessage();
		money.setRedMoneyId(bag.getRedbagId());
		// buildRewardMessage runs while A is the current user; the lines after it switch to B and
		// give the message a unique id, B as owner and A as chat partner, so that
		// handleIncomingMessage files it in B's chat with A.
		ChatMessage reward = ChatManager.INSTANCE.buildRewardMessage(topic, a, money, "谢谢");
		HiApplcation.getInstance().setUser(b);
		reward.setMessageId("r" + System.nanoTime());
		reward.setBelongId(b.getId());
		reward.setChatId(a.getId());
		ChatManager.INSTANCE.handleIncomingMessage(reward, null, false, false);

		RecentMessage recent = new RecentMessage();
		recent.setChatId(a.getId());
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("recent", recent)).setup().get();
		await(() -> !chat.messageList.isEmpty());
		// The bubble view exists only after layout, so the list is laid out on each poll until it
		// shows up.
		View bubble = await(() -> laidOut(chat.messageListView).findViewById(R.id.ll_chatting_bubble));
		bubble.performClick();
		// await returns once chat.redBag is non-null, that is, once the bubble tap has loaded the
		// bag.
		await(() -> chat.redBag);
		assertEquals("领取", ((TextView) chat.redBagView.findViewById(R.id.chat_red_bag_point)).getText().toString());
		chat.redBagView.findViewById(R.id.chat_red_bag_receive_button).performClick();
		// The status moves to RECEIVERD after the receive button's request; because B started with
		// nothing, the wallet's current points must then equal this one bag's points.
		await(() -> chat.redBag.getStatus() == RewardStatus.RECEIVERD.getValue());
		assertEquals(bag.getPoint(), ApiResponseParser.parseWalletSimpleVo(UserApi.getWalletInfo(b.getId())).getCrtPoint());
		// the second try is refused by the server
		assertTrue(UserApi.getRedBag(bag.getRedbagId(), b.getId()).contains("红包已领取"));
	}

	@Test
	public void pictureAndVoiceGoOutAsTheAddressesOfTheirUploads() throws Exception {
		TestServer.start();
		User a = register(String.format("136%08d", System.nanoTime() % 100000000L));
		loginAs(a);
		// Every message in this test goes to user 10002, which sentOut reads back.
		ChatActivity chat = chatWith("10002");
		File picture = dir.newFile("p.png");
		// A 40 by 30 image, whose size later appears as the sub-content {40,30}.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		chat.findViewById(R.id.chat_gallery_button).performClick();
		// The gallery button starts GalleryActivity for a result; the test supplies that result
		// itself, with the file path under selectPic, instead of running the gallery.
		ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
		shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("selectPic", picture.getPath()));
		// sentOut returns the message only once its content is set, which this test takes as the
		// upload having finished and its address having been stored.
		ChatMessage sent = await(() -> sentOut(a));
		assertEquals(MessageType.IMAGE.getValue(), sent.getType().intValue());
		assertEquals("{40,30}", sent.getSubContent());
		// The stored content, appended to HiApplcation's getToken() value, is fetched over HTTP; a
		// non-null body shows that the upload can be reached.
		assertNotNull(HttpUtil.httpGet(HiApplcation.getInstance().getToken() + sent.getContent()));

		// what the hold-to-talk recorder hands on when released
		File voice = dir.newFile("v.amr");
		Files.write(voice.toPath(), "#!AMR\n voice".getBytes("UTF-8"));
		// Calls sendVoiceMessage directly with a length of 3, skipping the recorder; that length
		// comes back as the sub-content "3".
		chat.sendVoiceMessage(voice.getPath(), 3);
		// The picture is still the newest message until the voice message has been stored, so the
		// check also requires type VOICE.
		sent = await(() -> {
			ChatMessage m = sentOut(a);
			return m != null && m.getType() == MessageType.VOICE.getValue() ? m : null;
		});
		assertEquals("3", sent.getSubContent());
		// The fetched body is trimmed before it is compared with the bytes that were written.
		assertEquals("#!AMR\n voice", HttpUtil.httpGet(HiApplcation.getInstance().getToken() + sent.getContent()).trim());
	}

	@Test
	public void emptyTextIsRefusedAndTextSentOfflineFails() throws Exception {
		// Disconnects first so that no connection left by an earlier test exists, which makes the
		// later send fail.
		SmackService.INSTANCE.disconnect();
		User a = new User();
		a.setId("o" + System.nanoTime());
		HiApplcation.getInstance().setUser(a);
		ChatActivity chat = chatWith("10002");
		// An empty input must show the app's own toast (its txt_toast view) and store nothing.
		chat.findViewById(R.id.chat_send_bt).performClick();
		assertEquals("请输入发送消息!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString());
		assertNull(last(a.getId(), "10002"));

		((EditText) chat.findViewById(R.id.chat_text_content)).setText("anyone?");
		chat.findViewById(R.id.chat_send_bt).performClick();
		// With text but no connection the message is still stored, and its send state must end at
		// 2; last() reloads the history on each of its two calls.
		await(() -> last(a.getId(), "10002") != null && last(a.getId(), "10002").getSendState() == 2);
	}

	/** Above the talk button the hint says a lift cancels; back on it, that a lift sends. */
	@Test
	public void slidingAboveTheTalkButtonShowsTheCancelHint() {
		SmackService.INSTANCE.disconnect();
		User a = new User();
		a.setId("o" + System.nanoTime());
		HiApplcation.getInstance().setUser(a);
		ChatActivity chat = chatWith("10002");
		// A move to y = -20, above the button, must show the cancel hint; the move to y = 20 that
		// follows is back over the button.
		chat.holdToTalkText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, -20, 0));
		assertEquals(chat.getString(R.string.recording_quit_by_slip_up), chat.headerText.getText().toString());
		chat.holdToTalkText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 20, 0));
		assertEquals(chat.getString(R.string.recording_determine_by_release), chat.headerText.getText().toString());
	}

	/** The date above a message sent a month ago to the day (as the chat list shows it). */
	@Test
	public void aMessageFromAMonthAgoShowsItsDateNotToday() {
		// Calendar.add on MONTH keeps the same day of the month where it can, so the time is one
		// month back; for a day that old, formatRelativeDay must give the same string as
		// formatDateTime.
		Calendar monthAgo = Calendar.getInstance();
		monthAgo.add(Calendar.MONTH, -1);
		long at = monthAgo.getTimeInMillis();
		assertEquals(TimeUtil.formatDateTime(at), TimeUtil.formatRelativeDay(at));
	}

	/**
	 * Only the partner id is set; the chat opens with no nick.
	 */
	private static ChatActivity chatWith(String userId) {
		RecentMessage recent = new RecentMessage();
		recent.setChatId(userId);
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("recent", recent)).setup().get();
	}

	/** A's last message once it has gone out with the address of its upload. */
	private static ChatMessage sentOut(User a) {
		// Always reads the chat with 10002, the partner that the upload test opens.
		ChatMessage m = last(a.getId(), "10002");
		return m != null && m.getContent() != null ? m : null;
	}

	/**
	 * Builds a message as if `to` had received it from `from`: sender fields and chat id name the
	 * sender, while uid and owner name the recipient; the nanoTime id keeps each call distinct.
	 */
	private static ChatMessage incoming(User to, String from, int type, String content) {
		ChatMessage m = new ChatMessage();
		m.setMessageId("m" + System.nanoTime());
		m.setType(type);
		m.setContent(content);
		m.setFid(from);
		m.setFnick("user " + from);
		m.setUid(to.getId());
		m.setChatId(from);
		m.setBelongId(to.getId());
		return m;
	}

	/** The view in the tree under root that shows this text. */
	static View find(View root, String text) {
		// Depth-first and pre-order: the root is checked before its children, the first TextView
		// whose whole text equals the argument is returned, and null is returned when none
		// matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// Because the instanceof test is part of the loop condition, a root that is not a
		// ViewGroup skips the loop.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static ListView laidOut(ListView list) {
		// A fixed 480 by 1600 pass makes the ListView create row views for its adapter; a ListView
		// creates its children only during layout, so without this getChildCount stays 0.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list;
	}

	private static View rowShowing(ListView list, String text) {
		laidOut(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows that lack this TextView are skipped.
			TextView content = list.getChildAt(i).findViewById(R.id.item_recent_message_content_tv);
			if (content != null && content.getText().toString().startsWith(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}
}
