/*
 * A ListView with a pull-down header and a pull-up footer that drive refresh and load-more
 * callbacks. setupHeader builds the Scroller, registers the list as its own scroll listener, adds
 * a spacer header row and creates the XMeCardFooter through which header height and state are read
 * and set, plus an XListViewFooter. Touch moves stretch the header or the footer margin; a release
 * either starts a refresh or load or animates them back through the shared Scroller, with
 * scrollMode telling computeScroll which one to drive. Scroll callbacks go on to the client
 * listener, trigger auto loading near the end and keep a HeightSettingListener told the scroll
 * offset. refreshing, loadingMore and footerShown together form isBusy, which keeps refresh, pull
 * loads and auto loads from overlapping.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;

public class XMeCardListView extends ListView implements
    android.widget.AbsListView.OnScrollListener {
  /**
   * Shared by every instance: counts ScrollRetryRunnable reposts and goes back to 0 once the retry
   * scrolls the header.
   */
  static int retryCount = 0;
  /**
   * -1 marks no gesture in progress; onTouchEvent then takes the first event's raw Y so its delta
   * is 0.
   */
  private float lastTouchY = -1;

  /**
   * 0 when the scroller animates the header height, 1 when it animates the footer bottom margin;
   * read by computeScroll.
   */
  private int scrollMode;

  /**
   * The client's listener; setOnScrollListener stores it here because the list itself is what
   * ListView calls.
   */
  private OnScrollListener scrollListener;
  private XListViewListener xListViewListener;
  private Scroller scroller;

  /**
   * Last count reported to onScroll; compared with getLastVisiblePosition to tell that the last
   * row is showing.
   */
  private int totalItemCount;
  /**
   * Pull threshold in pixels, set from headerContainer's height by HeaderMeasureListener; a
   * release past it refreshes, and during a refresh the header rests at this height.
   */
  int headerHeight;
  private boolean pullRefreshEnabled = true;
  private boolean refreshing = false;

  private XListViewFooter footerView;
  private LinearLayout headerView;
  /**
   * Package-private so HeaderMeasureListener can read its height.
   */
  LinearLayout headerContainer;
  private TextView refreshTimeView;
  private LinearLayout headerRoot;
  private ListAdapter adapter;
  private boolean pullLoadEnabled = true;
  private boolean loadingMore = false;
  private boolean footerAdded = false;
  /**
   * retryRunnable is posted on this handler.
   */
  Handler handler = new Handler();
  /**
   * Set when a load starts; cleared, with one onBottomReached call, once the bottom is reached
   * while both pull and auto load are off.
   */
  private boolean loadPending = false;
  private boolean headerStarted = false;
  Runnable retryRunnable = new ScrollRetryRunnable(this);

  private Context context;
  XMeCardFooter headerManager;
  private boolean autoLoadEnabled = false;
  private int autoLoadThreshold = 0;
  /**
   * Set by an auto load and cleared only by onLoadComplete; while true isBusy is true and the
   * footer is forced into the loading state at the end of the list.
   */
  private boolean footerShown = false;
  private View headerCustomView = null;
  private int headerLayoutId;

  private HeightSettingListener heightListener;

  /**
   * Extra header height in dp, taken from setupHeader.
   */
  private int headerOffset;

  public XMeCardListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    this.context = context;
  }

  public XMeCardListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

  }

  public XMeCardListView(Context context) {
    super(context);
    this.context = context;

  }

  /**
   * Must run before touch, scroll or refresh calls, since the scroller, headerManager and footer
   * are created here; offset is in dp and sizes the spacer row added as the first header.
   */
  public void setupHeader(LinearLayout view, int offset) {
    headerOffset = offset;
    this.scroller = new Scroller(context, new DecelerateInterpolator());
    // The client's own listener goes through the overridden setOnScrollListener into
    // scrollListener instead.
    super.setOnScrollListener(this);

    headerRoot = view;
    headerContainer = (LinearLayout) view
        .findViewById(R.id.xlistview_header_content);
    refreshTimeView = (TextView) view.findViewById(R.id.xlistview_header_time);

    headerView = (LinearLayout) LayoutInflater.from(context).inflate(
        R.layout.view_xme_header, null);

    // Spacer height is offset dp; with offset 10 the row is dpToPx(10) high.
    AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(
        LayoutParams.FILL_PARENT, DensityUtil.dpToPx(0 + offset));
    headerView.setLayoutParams(lParams);
    this.addHeaderView(headerView);

    headerManager = new XMeCardFooter(context, this, view, headerView);
    footerView = new XListViewFooter(context);

    // headerHeight stays 0 until the first layout reports the content height.
    headerView.getViewTreeObserver().addOnGlobalLayoutListener(
        new HeaderMeasureListener(this));

  }

  public ListAdapter getCustomAdapter() {
    return adapter;
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    // Kept so checkLoadMore can ask for its item count.
    this.adapter = adapter;
    super.setAdapter(adapter);
  }

  /**
   * Only hides or shows the header content; pull tracking goes on, but no refresh starts while
   * disabled.
   */
  public void setPullRefreshEnable(boolean enable) {
    pullRefreshEnabled = enable;
    if (!pullRefreshEnabled) {

      headerContainer.setVisibility(View.INVISIBLE);
    } else {

      headerContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Adds or removes the footer row at most once each way, guarded by footerAdded; enabling also
   * clears loadingMore and resets the footer to state 0 with a click handler that calls loadMore.
   */
  public void setPullLoadEnable(boolean enable) {
    pullLoadEnabled = enable;
    if (pullLoadEnabled) {
      if (!footerAdded) {
        footerAdded = true;
        addFooterView(footerView);
      }

    } else {
      if (footerAdded) {
        footerAdded = false;
        removeFooterView(footerView);
      }
    }

    if (!pullLoadEnabled) {
      footerView.hide();
      footerView.setOnClickListener(null);
    } else {
      loadingMore = false;
      footerView.show();
      footerView.setState(0);
      footerView.setOnClickListener(new LoadMoreClickListener(this));

    }
  }

  /**
   * Does nothing unless refreshing; passing true lets resetHeader retry if the header reports 0
   * height.
   */
  public void stopRefresh() {
    if (refreshing) {
      refreshing = false;
      resetHeader(true);

    }

  }

  public void setRefreshTime(String time) {
    refreshTimeView.setText(time);
  }

  /**
   * Called after each header drag step and each scroller frame.
   */
  private void notifyScrollListener() {
    if (scrollListener instanceof FooterScrollListener) {
      ((FooterScrollListener) scrollListener).onFooterAttached(this);
    }
  }

  /**
   * Ignored while busy or with pull refresh off; otherwise pushes the header open by 55 dp unless
   * headerStarted, sets state 2 and calls onRefresh.
   */
  public void startRefresh() {

    if (!isBusy() && pullRefreshEnabled) {

      if (!headerStarted) {
        this.updateHeaderOffset(DensityUtil.dpToPx(55.0F));
      }
      headerStarted = false;
      refreshing = true;
      headerRoot.setVisibility(View.VISIBLE);
      headerManager.setState(2);

      if (xListViewListener != null) {
        xListViewListener.onRefresh();
      }
    }

  }

  /**
   * offset is added to the current visible height, then capped at 100 dp. Example: a 90 px finger
   * move gives offset 50; from 0 the header becomes 50 px, and state 1 is set only if 50 exceeds
   * headerHeight. The HeightSettingListener is called without a null check, so it must be set
   * first.
   */
  private void updateHeaderOffset(float offset) {
    int visibleHeight = (int) offset + headerManager.getVisiableHeight();

    if (visibleHeight > DensityUtil.dpToPx(100.0F)) {
      visibleHeight = DensityUtil.dpToPx(100.0F);
    }

    // The listener receives the whole height, spacer offset included.
    heightListener.setHeaderHeight(DensityUtil.dpToPx(headerOffset)
        + visibleHeight);
    headerManager.setContentHeight(visibleHeight);

    // During a refresh the state stays 2 whatever the drag.
    if (pullRefreshEnabled && !refreshing) {

      if (headerManager.getVisiableHeight() > headerHeight) {
        headerManager.setState(1);
      } else {
        headerManager.setState(0);
      }
    }

    // Keeps the first row in view while the header grows.
    setSelection(0);
  }

  /**
   * Animates the header over 400 ms from height to 0, or to headerHeight while refreshing.
   * Example: refreshing, height 300 and headerHeight 120 scroll by -180 to 120; refreshing at 100
   * returns at once and leaves the header where it is.
   */
  void scrollHeaderTo(int height) {

    if (refreshing && height <= headerHeight) {
      return;
    }

    int finalHeight = 0;
    if (refreshing && height > headerHeight) {
      finalHeight = headerHeight;
    }

    scrollMode = 0;
    scroller.startScroll(0, height, 0, finalHeight - height, 400);

    // The listener gets the signed change, -180 in that example.
    heightListener.animateHeaderHeight(finalHeight - height);
    invalidate();
  }

  /**
   * With delay true and a zero height, hands over to retryRunnable every 50 ms; with retryCount
   * starting at 0 that is up to five runs, about 250 ms, before it scrolls anyway.
   */
  private void resetHeader(boolean delay) {
    int height = headerManager.getVisiableHeight();

    if (height == 0 && delay) {
      handler.postDelayed(retryRunnable, 50);

    } else {
      scrollHeaderTo(height);

    }

  }

  /**
   * Bottom margin grows by offset, capped at 80 dp; above 50 px the footer shows state 1. The 50
   * is raw pixels, not dp.
   */
  private void updateFooterOffset(float offset) {
    int newMargin = footerView.getBottomMargin() + (int) offset;
    if (newMargin > DensityUtil.dpToPx(80.0F)) {
      newMargin = DensityUtil.dpToPx(80.0F);
    }
    if (pullLoadEnabled && !loadingMore) {

      if (newMargin > 50) {
        footerView.setState(1);
      } else {
        footerView.setState(0);
      }
    }
    footerView.setBottomMargin(newMargin);

  }

  /**
   * Animates the margin back to 0 over 400 ms with scrollMode 1; nothing happens if it is already
   * 0.
   */
  private void hideFooter() {
    int bottomMargin = footerView.getBottomMargin();
    if (bottomMargin > 0) {
      scrollMode = 1;
      scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
      invalidate();
    }
  }

  /**
   * Sets loadingMore, which blocks refresh and auto load. setPullLoadEnable(true) and
   * onLoadComplete clear it.
   */
  final void loadMore() {
    loadingMore = true;
    footerView.setState(2);

    // onLoadMoreStart needs a listener, but loadingMore and state 2 are applied regardless.
    if (xListViewListener != null) {

      if (!loadPending) {
        loadPending = true;
      }

      xListViewListener.onLoadMoreStart();
    }
  }

  /**
   * Tracks vertical drags by raw Y and always passes the event on to ListView afterwards.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    if (lastTouchY == -1) {
      lastTouchY = event.getRawY();
    }

    switch (event.getActionMasked()) {
    case MotionEvent.ACTION_DOWN:

      lastTouchY = event.getRawY();
      break;

    case MotionEvent.ACTION_POINTER_DOWN:
    case MotionEvent.ACTION_POINTER_UP:
      break;

    case MotionEvent.ACTION_MOVE:
      // The drag is divided by 1.8 below, so the header or footer moves slower than the finger.
      final float deltaY = event.getRawY() - lastTouchY;
      lastTouchY = event.getRawY();
      if (getFirstVisiblePosition() == 0) {

        // The header row must sit at or below the top, and the pull must be downward unless the
        // header is already open, so an open header can also be pushed closed.
        if ((headerView.getTop() >= 0 && (headerManager.getVisiableHeight() > 0 || deltaY > 0))) {

          updateHeaderOffset(deltaY / 1.8f);

          this.notifyScrollListener();
        }

      } else if (getLastVisiblePosition() == totalItemCount - 1) {

        // An upward drag (negative delta) grows the footer; it is negated so a positive offset
        // adds margin.
        if ((footerView.getBottomMargin() > 0 || deltaY < 0)) {
          updateFooterOffset(-deltaY / 1.8f);

        }
      }

      // let the height listener follow the list's current scroll offset
      if (-this.getRealtTimeScrollY() < 0) {

        // Runs only when the estimated scroll is above 0 and passes it negated, e.g. -40 for 40 px
        // scrolled.
        heightListener.adjustHeaderHeight(-this.getRealtTimeScrollY());
      }

      break;
    // UP, CANCEL and every other action but a second finger land here, so a cancelled gesture can
    // also start a refresh or a load.
    default:

      lastTouchY = -1; // reset
      // Only one end is finished per release: the header when the first row shows, otherwise the
      // footer when the last row shows.
      if (getFirstVisiblePosition() == 0) {

        // A release past headerHeight enters the refreshing state and calls onRefresh only when
        // nothing else was busy.
        if (pullRefreshEnabled && headerManager.getVisiableHeight() > headerHeight && !isBusy()) {
          if (xListViewListener != null) {
            xListViewListener.onRefresh();
          }

          refreshing = true;
          headerManager.setState(2);
        }
        // No retry here: a header already at 0 animates by 0.
        resetHeader(false);

      } else if (getLastVisiblePosition() == totalItemCount - 1) {

        // A footer load needs more than 50 px of stretch, the same line where updateFooterOffset
        // switches to state 1.
        if (pullLoadEnabled && footerView.getBottomMargin() > 50 && !isBusy()) {
          loadMore();
        }
        hideFooter();

      }

      // let the height listener follow the list's current scroll offset
      if (-this.getRealtTimeScrollY() <= 0) {

        // Unlike the move case, a scroll of exactly 0 is passed too, so the listener gets 0 back
        // at the top.
        heightListener.adjustHeaderHeight(-this.getRealtTimeScrollY());
      }

      break;
    }

    return super.onTouchEvent(event);
  }

  @Override
  public void computeScroll() {
    // While the scroller runs, each frame applies its current Y to the header or footer chosen by
    // scrollMode and requests another frame.
    if (scroller.computeScrollOffset()) {
      if (scrollMode == 0) {

        headerManager.setContentHeight(scroller.getCurrY());

      } else {

        footerView.setBottomMargin(scroller.getCurrY());

      }
      postInvalidate();
      this.notifyScrollListener();

    }
    super.computeScroll();
  }

  @Override
  public void setOnScrollListener(OnScrollListener l) {
    scrollListener = l;

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollListener != null) {
      scrollListener.onScrollStateChanged(view, scrollState);
    }

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {

    // Stored for the last-row checks in onTouchEvent.
    this.totalItemCount = totalItemCount;
    if (scrollListener != null) {
      scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
          totalItemCount);
    }

    checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);

    // While an auto load runs, reaching the last row shows the footer in the loading state.
    if (footerShown && (firstVisibleItem + visibleItemCount == totalItemCount)) {
      footerView.show();
      footerView.setVisibility(XListViewFooter.VISIBLE);
      footerView.setState(2);
    }

    if (headerView != null && heightListener != null) {

      // Only when the spacer row has scrolled to or above the top edge.
      if (headerView.getTop() <= 0) {
        heightListener.adjustHeaderHeight(-this.getRealtTimeScrollY());
      }
    }

    // make sure the loadPending flag is valid when disabling load and auto load
    // features.
    if (loadPending && !pullLoadEnabled && !autoLoadEnabled
        && (firstVisibleItem + visibleItemCount == totalItemCount)) {
      // An empty list neither clears loadPending nor calls onBottomReached.
      if (totalItemCount > 0) {
        loadPending = false;
        if (xListViewListener != null) {
          xListViewListener.onBottomReached();
        }
      }
    }

  }

  /**
   * Estimates pixels scrolled from the first child: its height times the first visible position,
   * plus how far its top is above the edge, plus the spacer height once that has scrolled off.
   * Example: position 3, child height 100, top -20, spacer 50 gives 20 + 300 + 50 = 370. Returns 0
   * with no children.
   */
  public int getRealtTimeScrollY() {
    int scrollY = 0;
    final View view = getChildAt(0);
    if (null != view) {
      final int firstVisiblePosition = getFirstVisiblePosition();
      final int visiViewTop = view.getTop();

      int heightTop = firstVisiblePosition >= 1 ? headerView.getHeight() : 0;

      scrollY = (-visiViewTop)
          + view.getHeight() * firstVisiblePosition
          + heightTop;

    }

    return scrollY;

  }

  /**
   * Auto load fires when autoLoadThreshold or fewer rows remain below the visible ones. Example:
   * first 10, visible 5, threshold 3, total 18 gives 18 >= 18, so onLoadMore runs.
   * firstVisibleItem > 0 keeps it from firing while the list is at its top, for instance when all
   * rows fit on screen.
   */
  public synchronized void checkLoadMore(int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {

    if (autoLoadEnabled
        && !isBusy()
        && (totalItemCount > 0)
        && (visibleItemCount > 0)
        && firstVisibleItem > 0
        && ((visibleItemCount + firstVisibleItem + autoLoadThreshold) >= totalItemCount)
        && adapter.getCount() > 0) {

      // Makes isBusy true until onLoadComplete, so the next scroll does not fire it again.
      footerShown = true;

      xListViewListener.onLoadMore();

      if (!loadPending) {
        loadPending = true;
      }

    }

  }

  public void setXListViewListener(XListViewListener l) {
    xListViewListener = l;
  }

  /**
   * Adds the footer if needed but never removes it when disabling.
   */
  public void enableAutoLoad(boolean enable, int threshold) {
    autoLoadEnabled = enable;
    autoLoadThreshold = threshold;
    if (autoLoadEnabled && !footerAdded) {
      footerAdded = true;
      addFooterView(footerView);
    }
  }

  /**
   * Clears footerShown and loadingMore so refresh and auto load can start again.
   */
  public void onLoadComplete() {
    loadingMore = false;
    footerView.hide();
    footerView.setVisibility(XListViewFooter.VISIBLE);
    footerView.setState(0);
    footerShown = false;
  }

  /**
   * Sets the flag only; no header animation or callback follows.
   */
  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }

  public void setOnSettingHeightByListener(HeightSettingListener listener) {
    this.heightListener = listener;
  }

  /**
   * Returns false without calling super, so ListView's own over-scroll never moves the content.
   */
  @Override
  protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
      int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
      int maxOverScrollY, boolean isTouchEvent) {

    boolean result = false;

    return result;
  }

  private boolean isBusy() {

    // Any one of the three flags blocks startRefresh, both release actions and auto load.
    return refreshing || footerShown || loadingMore;

  }

  /**
   * Returns false with no change when the same layout id is already added; otherwise replaces any
   * earlier custom header, sized to height or to MATCH_PARENT when height <= 0.
   */
  public boolean setHeaderLayout(int layout, int height) {

    if (headerCustomView == null || (headerLayoutId != layout)) {
      this.removeHeaderLayout();
      headerCustomView = LayoutInflater.from(context).inflate(layout, null);
      LayoutParams param;
      if (height > 0) {
        param = new LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
      } else {
        param = new LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.MATCH_PARENT);
      }
      headerCustomView.setLayoutParams(param);
      headerLayoutId = layout;

      // Added after the spacer row from setupHeader, so it follows it in the list.
      this.addHeaderView(headerCustomView);

      return true;

    } else {
      return false;
    }

  }

  public void removeHeaderLayout() {

    if (headerCustomView != null) {

      removeHeaderView(headerCustomView);
      headerCustomView = null;

    }

  }

  /**
   * Adds the footer row if absent before setting its margin.
   */
  public void setFootViewMargin(int margin) {

    if (!footerAdded) {
      footerAdded = true;
      addFooterView(footerView);
    }
    footerView.setFottViewMargin(margin);

  }

  public void updateHeaderState(int state, int photoResId, int avatarResId) {
    // Passes the values straight to headerManager.applyStyle.
    headerManager.applyStyle(state, photoResId, avatarResId);
  }

}
