/*
 * Keeps the activity's current position and counter text in step with the page the user lands on.
 */
package cn.lansatia.hichat.ui.image;

import android.support.v4.view.ViewPager;

import cn.lansatia.hichat.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ImagePagerActivity activity;
	
	PageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
		// The counter is one-based: selecting index 2 of 5 formats the string with 3 and 5.
		String text = activity.getString(R.string.strings_image_pager_count, position + 1, activity.viewPager.getAdapter().getCount());
		activity.pageCounter.setText(text);
	}
}
