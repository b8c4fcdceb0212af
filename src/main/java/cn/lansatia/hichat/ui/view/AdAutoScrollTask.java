/*
 * Timer task that, on each firing, posts the pager's next-page runnable to its handler, so the
 * page change runs on the handler's thread rather than the timer thread.
 */
package cn.lansatia.hichat.ui.view;

import java.util.TimerTask;

class AdAutoScrollTask extends TimerTask
{
	final ChannelAdvertisementViewPager pager;

	AdAutoScrollTask(ChannelAdvertisementViewPager pager)
	{
		this.pager = pager;
	}

	public void run()
	{
		pager.handler.post(pager.nextPageRunnable);
	}
}
