package cn.lansatia.hichat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.lansatia.hichat.ui.AccountSteps;
import cn.lansatia.hichat.ui.GuideActivity;
import cn.lansatia.hichat.ui.HomeActivity;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.SplashActivity;

/**
 * The start (README): the host's part. Robolectric creates the app from its manifest and launches
 * its launcher activity, SplashActivity; each screen that the app opens is created from the intent
 * it sent, its name printed and its picture saved to target/start/. On the guide it taps the enter
 * page, and on the login screen it logs in as the seed user 13800000001 / 123456, as a user would,
 * until the main screen shows. Run by tools/start.sh, which starts the stand-in server's neighbour
 * prosody; the stand-in API server is started here, in the same process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	private final File pictures = new File("target/start");
	private int shown;

	@Test
	public void start() throws Exception {
		TestServer.start();
		// The host's clock moves on as a device's does: screens that animate a pull-to-refresh
		// header on their first layout (ultra-ptr's autoRefresh) post until time has passed.
		AccountSteps.runClock();
		pictures.mkdirs();
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		while (true) {
			show(screen);
			if (screen instanceof MainActivity) {
				return;
			}
			if (screen instanceof GuideActivity) {
				ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
				idle(500);
				pager.getChildAt(pager.getChildCount() - 1).performClick();
			} else if (screen instanceof HomeActivity) {
				((EditText) screen.findViewById(R.id.phone)).setText("13800000001");
				((EditText) screen.findViewById(R.id.password)).setText("123456");
				screen.findViewById(R.id.button_login).performClick();
			}
			Intent next = null;
			for (int i = 0; i < 200 && next == null; i++) {
				idle(100);
				next = shadowOf(screen).getNextStartedActivity();
			}
			if (next == null) {
				throw new AssertionError(screen.getClass().getSimpleName() + " opened no screen");
			}
			screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
	}

	private static void idle(long millis) throws InterruptedException {
		Thread.sleep(millis / 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void show(Activity screen) throws Exception {
		idle(1000);
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(pictures, String.format("%02d-%s.png", ++shown, screen.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + shown + ": " + screen.getClass().getName() + " -> " + file);
	}
}
