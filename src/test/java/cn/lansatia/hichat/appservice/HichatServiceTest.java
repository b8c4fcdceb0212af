/*
 * Exercises the push service against the test server. Before each test a user is registered at
 * most once per class, held in a static field, and set as the current user in both the app and
 * UserPrefs. The first test starts HichatService and waits for chat login, the image host and
 * broadcast that the heartbeat brings, and the sticker files, then destroys it. The second sends
 * screen-unlock and connectivity broadcasts and checks, through the queue of started services,
 * whether each one started the push service again.
 */
package cn.lansatia.hichat.appservice;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.constants.ServerStatus;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.PrefKeys;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.SmackService;
import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.MainActivity;

/** The background: the push service (chat login, heartbeat, screen events) and the reconnect on a network change. */
@RunWith(RobolectricTestRunner.class)
public class HichatServiceTest {

	HiApplcation app;

	/** A user registered once for these tests: the server makes their chat account. */
	static User user;

	@Before
	public void logIn() throws Exception {
		TestServer.start();
		app = HiApplcation.getInstance();
		// The static user outlives each test, but the app's user and saved prefs are set again
		// every time, since each test gets its own application state.
		if (user == null) {
			user = ApiResponseParser.parseUser(AccountSteps.register(AccountSteps.newPhone()));
		}
		app.setUser(user);
		UserPrefs.getInstance(app).saveUser(user);
	}

	static Intent pushServiceStart() {
		// The service_type of 9001 tags a push-service start; pushServiceStarted looks for this
		// same value.
		return new Intent("cn.lansatia.hichat.appservice.HichatService").putExtra("service_type", 9001);
	}

	boolean pushServiceStarted() {
		// getNextStartedService takes the intent off the shadow's queue, so each call uses up one
		// recorded start and a second call sees only later ones.
		Intent started = shadowOf(app).getNextStartedService();
		return started != null && started.getIntExtra("service_type", 0) == 9001;
	}

	@Test
	public void serviceLogsIntoChatAndItsHeartbeatTakesTheServersHosts() throws Exception {
		// Both keys are removed first, so the awaits below can pass only once the running service
		// writes them again.
		AppPrefs.getInstance(app).remove(PrefKeys.imgServerHost);
		AppPrefs.getInstance(app).remove(PrefKeys.sexAppearanceLastId);

		ServiceController<HichatService> service = Robolectric.buildService(HichatService.class, pushServiceStart()).create().startCommand(0, 1);
		try {
			await(SmackService.INSTANCE::isInServer);
			await(() -> "http://127.0.0.1:18080/oss/hichat/".equals(AppPrefs.getInstance(app).getString(PrefKeys.imgServerHost)));
			assertEquals("http://127.0.0.1:18080/oss/hichat/", app.getToken());
			// Any recorded broadcast with the newSexAppearance action passes; the key removed
			// above keeps an old value from standing in for a fresh fetch.
			await(() -> shadowOf(app).getBroadcastIntents().stream()
					.anyMatch(i -> "cn.lansatia.hichat.broadcast.newSexAppearance".equals(i.getAction())));
			// the server's stickers are fetched into the sticker folder
			await(() -> new File(HiConfig.rootDir + "/stickers/1.a").isFile() && new File(HiConfig.rootDir + "/stickers/2.a").isFile());
			service.destroy();
			// Destroying the service is expected to leave the shared SmackService in the stopped
			// state.
			assertEquals(ServerStatus.SERVICESTOPED.getValue(), SmackService.INSTANCE.getState());
		} finally {
			// Disconnects the singleton even when an await times out, so a later test does not
			// start with a live chat connection.
			SmackService.INSTANCE.disconnect();
		}
	}

	@Test
	public void unlockingTheScreenOrGettingTheNetworkBackRestartsTheService() throws Exception {
		// The broadcasts below are expected to reach the app once MainActivity has been set up.
		Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.buildService(HichatService.class, pushServiceStart()).create().startCommand(0, 1);
		await(SmackService.INSTANCE::isInServer);
		// Drops the start made above, so pushServiceStarted can see only starts caused by the
		// broadcasts.
		shadowOf(app).clearStartedServices();

		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pushServiceStarted());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and wifi are marked disconnected, so no network is up; the app must then
		// report itself inactive and start nothing.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					NetworkInfo.State.DISCONNECTED));
		}
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.isActive());
		assertFalse(pushServiceStarted());

		// Bringing wifi back alone is enough for the app to turn active and start the push service
		// again.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.isActive());
		assertTrue(pushServiceStarted());
		SmackService.INSTANCE.disconnect();
	}
}
