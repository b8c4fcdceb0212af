package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.Timer;

/**
 * The advertisement pager of the discovery page; while auto scroll is on it moves on one page
 * every few seconds.
 */
public class ChannelAdvertisementViewPager extends ViewPager {

	private static final long INTERVAL = 4000L;

	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable nextPageRunnable = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && getCurrentItem() + 1 < adapter.getCount()) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
		}
	};
	private Timer timer;

	public ChannelAdvertisementViewPager(Context context) {
		super(context);
	}

	public ChannelAdvertisementViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** (Re)starts the page turns; a running timer is replaced. */
	public void startAutoScroll() {
		stopAutoScroll();
		timer = new Timer(true);
		timer.schedule(new AdAutoScrollTask(this), INTERVAL, INTERVAL);
	}

	public void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
