/*
 * Drives the fragment's advertisement carousel. Page positions span ten times the ad count, and
 * when the pager settles at either end it is moved back to the middle. Each selected position maps
 * onto one indicator dot through the modulo of the ad count.
 */
package cn.lansatia.hichat.ui.discover2;

import android.support.v4.view.ViewPager;

class CirclePageChangeListener implements ViewPager.OnPageChangeListener {
	final DiscoveryFragment fragment;

	CirclePageChangeListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Jump back towards the middle at either end so the pager seems endless
		if (positionOffset == 0d) {
			// With 4 advertisements the positions run 0 to 39, so position 0 maps to 20 and
			// position 39 maps to 19.
			if (position <= 0) {
				fragment.adPager.setCurrentItem(
						fragment.advertisements.size() * 5, false);
			} else if (position == fragment.advertisements.size() * 10 - 1) {
				fragment.adPager.setCurrentItem(
						fragment.advertisements.size() * 5 - 1, false);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		if (fragment.advertisements != null
				&& fragment.advertisements.size() > 0
				&& fragment.adIndicator != null
				&& fragment.adIndicator.getChildCount() > 0) {
			// Clamps the remembered index to the last dot so that getChildAt stays in range when
			// the index exceeds the indicator's child count.
			if (fragment.adPosition >= fragment.adIndicator
					.getChildCount()) {
				fragment.adPosition = fragment.adIndicator
						.getChildCount() - 1;
			}

			fragment.adIndicator.getChildAt(fragment.adPosition)
					.setSelected(false);

			// With 4 ads, position 22 selects dot 22 % 4 = 2. That index is stored in adPosition
			// so the next selection can clear it.
			fragment.adIndicator.getChildAt(
					Math.abs(position % fragment.advertisements.size()))
					.setSelected(true);

			fragment.adPosition = Math.abs(position
					% fragment.advertisements.size());
		}
	}
}
