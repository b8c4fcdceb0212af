/*
 * Starts SplashActivity and follows the activity it opens. The @Before hook removes the guide flag
 * and clears the user prefs, so each test decides for itself whether the guide was seen and
 * whether a user is saved. The routes checked are the guide on first start, which leads on to
 * home, home when no user is saved, and the main screen showing the server's splash image when a
 * user is saved.
 */
package cn.lansatia.hichat.ui;

import static cn.lansatia.hichat.ui.AccountSteps.await;
import static cn.lansatia.hichat.ui.AccountSteps.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.appservice.HichatService;
import cn.lansatia.hichat.common.chat.SplashImageCache;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.LoginApi;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void freshInstall() {
		// Without enter_guide_1 the splash treats the start as the first one, and setting it to 1
		// in the other tests skips the guide.
		AppPrefs.getInstance(HiApplcation.getInstance()).remove("enter_guide_1");
		UserPrefs.getInstance(HiApplcation.getInstance()).clear();
	}

	private static Intent splashNext() throws Exception {
		// The splash is built with setup() and the activity it started is returned through
		// AccountSteps.next.
		return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
	}

	@Test
	public void firstStartOpensTheGuide() throws Exception {
		Intent next = splashNext();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		// the four pages, the last one's tap goes on to log in
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps to the fourth page without animation; the pager adds its child views later, hence
		// the wait that follows.
		pager.setCurrentItem(3, false);
		await(() -> pager.getChildCount() > 0);
		// Every child present is clicked, because the pager also keeps neighbour pages and its
		// child order need not match page order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
		}
		assertEquals(HomeActivity.class.getName(), next(guide).getComponent().getClassName());
	}

	@Test
	public void laterStartWithoutUserOpensHome() throws Exception {
		AppPrefs.getInstance(HiApplcation.getInstance()).putInt("enter_guide_1", 1);
		assertEquals(HomeActivity.class.getName(), splashNext().getComponent().getClassName());
	}

	@Test
	public void savedUserGoesToMainAndSeesTheServersSplashImage() throws Exception {
		AppPrefs.getInstance(HiApplcation.getInstance()).putInt("enter_guide_1", 1);
		// The saved user comes from a real login so that HichatService, started next, can fetch
		// the splash image for that user.
		TestServer.start();
		User user = ApiResponseParser.parseUser(LoginApi.login("13800000001", MD5Util.md5("123456")));
		HiApplcation.getInstance().setUser(user);
		UserPrefs.getInstance(HiApplcation.getInstance()).saveUser(user);
		Intent start = new Intent(HiApplcation.getInstance(), HichatService.class);
		start.putExtras(new Bundle());
		Robolectric.buildService(HichatService.class, start).create().startCommand(0, 1);
		// The splash screen is built only after SplashImageCache holds an image, so the image view
		// can show it.
		await(() -> SplashImageCache.INSTANCE.getSplashImage() != null);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView image = (ImageView) splash.findViewById(R.id.splashImageView);
		await(() -> image.getDrawable() != null);
		Intent next = next(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
