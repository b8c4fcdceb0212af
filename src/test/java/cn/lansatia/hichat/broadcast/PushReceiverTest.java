/*
 * Hands push payloads to PushReceiver as broadcasts and checks the notifications posted through
 * the app's NotificationManager and where tapping one leads. Before each test the test server is
 * started and the app's user is set from a real login. push sends the message with action 10001
 * and idles the main looper so the receiver has run. tap follows a notification's content intent
 * into NotifyRedirectActivity and returns the screen that activity starts.
 */
package cn.lansatia.hichat.broadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.constants.JumpPageType;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.service.LoginApi;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.NotifyRedirectActivity;
import cn.lansatia.hichat.ui.SplashActivity;
import cn.lansatia.hichat.ui.TopicActivity;

/** Push payloads as the push client hands them to PushReceiver: notifications, and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	HiApplcation app;

	@Before
	public void login() throws Exception {
		TestServer.start();
		app = HiApplcation.getInstance();
		// The password is sent as its MD5 hash, which is the form LoginApi.login is given here.
		app.setUser(ApiResponseParser.parseUser(LoginApi.login("13800000001", MD5Util.md5("123456"))));
	}

	void push(String message) {
		Intent intent = new Intent().setClass(app, PushReceiver.class);
		intent.putExtra("action", 10001);
		// The message goes in as the bytes from getBytes, in the platform's default charset, under
		// the payload extra.
		intent.putExtra("payload", message.getBytes());
		app.sendBroadcast(intent);
		// Idling runs the receiver and anything it posted before the caller reads the
		// notifications.
		shadowOf(Looper.getMainLooper()).idle();
	}

	List<Notification> notifications() {
		return shadowOf(app.getNotificationManager()).getAllNotifications();
	}

	/** Taps the notification: NotifyRedirectActivity, and the screen it opens. */
	Intent tap(Notification notification) {
		// getSavedIntent gives the intent the PendingIntent was built from, without sending it.
		Intent redirect = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotifyRedirectActivity.class.getName(), redirect.getComponent().getClassName());
		NotifyRedirectActivity activity = Robolectric.buildActivity(NotifyRedirectActivity.class, redirect).setup().get();
		// Returns null if the redirect started nothing, and the tests would then fail on
		// getComponent.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void channelPushOpensTheChannelFromItsNotification() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// With type 1 the payload carries a channel, whose id and n fields the asserts below
		// expect back as channelId and channelName. The expected text is the content with the
		// fnick prefix cut off, colon kept: the content string minus its leading nick gives ": "
		// plus the rest.
		push("{content:'小海: 新话题', payload:{type:1, fnick:'小海', content:{id:'1', t:'1', n:'周末去哪儿'}}}");
		Notification notification = notifications().get(0);
		assertEquals("小海", shadowOf(notification).getContentTitle().toString());
		assertEquals(": 新话题", shadowOf(notification).getContentText().toString());

		Intent main = tap(notification);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity opened = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// MainActivity itself is expected to go on to TopicActivity once its looper work has run.
		Intent topics = shadowOf(opened).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), topics.getComponent().getClassName());
		assertEquals("1", topics.getStringExtra("channelId"));
		assertEquals("周末去哪儿", topics.getStringExtra("channelName"));
	}

	@Test
	public void chatPushIsShownOnlyWhileTheAppIsInTheBackground() {
		// The same chat payload is sent twice: while the app is in the foreground no notification
		// appears, and in the background exactly one does.
		app.setForeground(true);
		push("{content:'阿蓝: 你好', tid:'10002', payload:{type:0, fnick:'阿蓝'}}");
		assertTrue(notifications().isEmpty());

		app.setForeground(false);
		push("{content:'阿蓝: 你好', tid:'10002', payload:{type:0, fnick:'阿蓝'}}");
		assertEquals(1, notifications().size());
		Intent redirect = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		// The redirect intent carries the CHAT jump code, which decides the screen a tap opens.
		assertEquals(JumpPageType.CHAT.getCode(), redirect.getIntExtra("MainNotifyType", -1));
	}

	@Test
	public void plainTextIsShownAsItIsAndOpensTheSplashWhenTheAppIsNotRunning() {
		push("系统维护通知");
		Notification notification = notifications().get(0);
		assertEquals("系统维护通知", shadowOf(notification).getContentText().toString());

		// With every MainActivity finished, a tap is expected to open SplashActivity with the MAIN
		// jump code instead of the main screen.
		ActivityStack.getInstance().finishAllOfClass(MainActivity.class);
		Intent next = tap(notification);
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(JumpPageType.MAIN.getCode(), next.getIntExtra("MainNotifyType", -1));
	}
}
