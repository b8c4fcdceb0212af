/*
 * Builds one TextView tab per page of the pager's adapter inside a horizontal LinearLayout, and
 * listens to the pager. onPageScrolled keeps the scrolled position and fraction that onDraw uses
 * to slide the underline, and scrolls the strip to keep that tab centred. onPageSelected and the
 * return to idle recolour the tabs. setViewPager must come first, because notifyDataSetChanged and
 * tab taps read the pager.
 */
package cn.lansatia.hichat_lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. The selected
 * tab is coloured and underlined, the underline follows the pager while it scrolls, and a tap on
 * a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * ARGB colours; the selected colour also paints the underline.
	 */
	private static final int SELECTED_COLOR = 0xFF7F56C5;
	private static final int NORMAL_COLOR = 0xFF666666;

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final PageListener pageListener = new PageListener();
	private ViewPager pager;
	private int currentPosition;
	/**
	 * Fraction, from 0 to 1, of the way from currentPosition's page to the next one.
	 */
	private float currentPositionOffset;
	private final int indicatorHeight;
	private final int tabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With few tabs the container is stretched to the strip's width, and the tabs' weights
		// share that width.
		setFillViewport(true);
		// Without this the layout skips onDraw, and the underline would never be drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		// dp rounded to pixels: at density 3, 2 * 3 + 0.5 = 6.5 gives 6 px, and the padding is 36
		// px.
		indicatorHeight = (int) (2 * density + 0.5f);
		tabPadding = (int) (12 * density + 0.5f);
		indicatorPaint.setColor(SELECTED_COLOR);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Follows this pager from now on; the pager must already have its adapter.
	 */
	public void setViewPager(ViewPager pager) {
		if (this.pager != null) {
			// Detaches from the old pager so its scrolling no longer moves this strip.
			this.pager.removeOnPageChangeListener(pageListener);
		}
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the tabs from the adapter's pages and titles.
	 */
	public void notifyDataSetChanged() {
		// Tabs are rebuilt from scratch; each click listener captures its tab's index.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new TabClickListener(i));
			// Weight 1 with WRAP_CONTENT: any width left over is split equally among the tabs.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// Restarts the underline under the current page, with no partial slide.
		currentPosition = pager == null ? 0 : pager.getCurrentItem();
		currentPositionOffset = 0;
		updateTabColors();
		invalidate();
	}

	private void updateTabColors() {
		// -1 when there is no pager, so no tab matches.
		int selected = pager == null ? -1 : pager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
			tab.setSelected(i == selected);
		}
	}

	/** Keeps the tab at this position, moved by offset of a tab, in view. */
	private void scrollToChild(int position, float offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		int x = tab.getLeft() + (int) (offset * tab.getWidth());
		// Centres the tab, moved along by offset of its own width. Example: left 300, width 100,
		// offset 0.5 and strip width 400 give x 350 and scroll 200; the scroll never goes below 0.
		scrollTo(Math.max(0, x - (getWidth() - tab.getWidth()) / 2), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Null when there are no tabs, and then no underline is drawn.
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Between two pages the underline slides from one tab towards the next.
		if (next != null && currentPositionOffset > 0f) {
			// Example: tab from 0 to 100 and next from 100 to 250 at offset 0.4 give an underline
			// from 40 to 160.
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		int height = getHeight();
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}

	private class TabClickListener implements View.OnClickListener {
		private final int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Tabs exist only after setViewPager, so the pager is set here.
			pager.setCurrentItem(position);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// position is the page on the left of the drag and positionOffset is the fraction
			// towards position + 1.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			scrollToChild(position, positionOffset);
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			// Only the colours change here; the underline keeps following onPageScrolled.
			updateTabColors();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When the pager comes to rest, the strip snaps to the final page and clears any
				// leftover offset.
				currentPosition = pager.getCurrentItem();
				currentPositionOffset = 0;
				scrollToChild(currentPosition, 0);
				updateTabColors();
				invalidate();
			}
		}
	}
}
