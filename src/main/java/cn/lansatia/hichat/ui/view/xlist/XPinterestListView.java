/*
 * A multi-column list with a pull-down XListViewHeader and a pull-up XListViewFooter that report
 * to an XPinterestListener. Constructors build the header, footer and Scroller and register the
 * list through super.setOnScrollListener, and both a methods forward to the client's listener.
 * Touch moves stretch the header's visible height or the footer's bottom margin; a release either
 * starts a refresh or load or animates them back, with scrollMode telling computeScroll which one
 * the shared Scroller drives. refreshing, loadingMore and footerShown together form isBusy, which
 * keeps refresh, pull loads and auto loads apart.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;

import com.huewu.pla.MultiColumnListView;
import com.huewu.pla.internal.PLA_AbsListView;
import com.huewu.pla.internal.e;

/**
 * 
 * this just implements the topHeader and the bottom footer view to the
 * multi-column list view
 * 
 */
public class XPinterestListView extends MultiColumnListView implements e {

  /**
   * -1 means no gesture in progress; the next event's raw Y is taken so its first delta is 0.
   */
  private float lastTouchY = -1;

  /**
   * 0 animates the header's visible height, 1 the footer's bottom margin.
   */
  private int scrollMode;

  /**
   * Client listener; setOnScrollListener keeps it here and the two a methods forward to it.
   */
  private e scrollListener;
  private XPinterestListener xListViewListener;
  private Scroller scroller;

  private int totalItemCount;
  /**
   * Pull threshold in pixels; a release past it refreshes and a running refresh parks the header
   * at this height.
   */
  int headerHeight;
  private boolean pullRefreshEnabled = true;
  private boolean refreshing = false;
  private Context context = null;

  private XListViewFooter footerView;
  private XListViewHeader headerView;
  private LinearLayout headerContainer;
  private TextView refreshTimeView;

  private ListAdapter adapter;
  private boolean pullLoadEnabled = true;
  private boolean loadingMore = false;
  private boolean footerAdded = false;
  /**
   * Makes headerView go to c only once, on the first setPullRefreshEnable(true).
   */
  private boolean headerAdded = false;
  private boolean loadPending = false;
  private boolean headerStarted = false;

  private boolean autoLoadEnabled = false;
  private int autoLoadThreshold = 0;
  /**
   * Set by an auto load and cleared by onLoadComplete; makes isBusy true and keeps the footer in
   * the loading state at the end.
   */
  private boolean footerShown = false;
  private View headerCustomView = null;
  private int headerLayoutId;

  public XPinterestListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * Returns the flag boxed as a Boolean.
   */
  public Boolean isRefreshing() {
    return refreshing;
  }

  public XPinterestListView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView(context);
  }

  public XPinterestListView(Context context) {
    super(context);
    initView(context);
  }

  /**
   * Shared by all constructors, so the scroller, header and footer exist before any other call.
   */
  private void initView(Context context) {

    this.context = context;

    scroller = new Scroller(context, new DecelerateInterpolator());

    super.setOnScrollListener(this);

    headerView = new XListViewHeader(context);
    headerContainer = (LinearLayout) headerView
        .findViewById(R.id.xlistview_header_content);
    refreshTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);

    footerView = new XListViewFooter(context);

    headerView.getViewTreeObserver().addOnGlobalLayoutListener(
        new XPinterestLayoutListener(this));

  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    this.adapter = adapter;

    super.setAdapter(adapter);
  }

  /**
   * Disabling hides only the header content; the header itself stays.
   */
  public void setPullRefreshEnable(boolean enable) {
    pullRefreshEnabled = enable;
    if (!pullRefreshEnabled) {

      headerContainer.setVisibility(View.INVISIBLE);
    } else {
      if (!headerAdded) {
        headerAdded = true;
        c(headerView);
      }

      headerContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Passes footerView to e or f at most once each way via footerAdded; enabling also clears
   * loadingMore and installs XPinterestClickListener.
   */
  public void setPullLoadEnable(boolean enable) {
    pullLoadEnabled = enable;
    if (pullLoadEnabled) {
      if (!footerAdded) {
        footerAdded = true;
        e(footerView);
      }

    } else {
      if (footerAdded) {
        footerAdded = false;
        f(footerView);
      }
    }

    if (!pullLoadEnabled) {
      footerView.hide();
      footerView.setOnClickListener(null);
    } else {
      loadingMore = false;
      footerView.show();

      footerView.setState(0);

      footerView.setOnClickListener(new XPinterestClickListener(this));
    }
  }

  /**
   * No-op unless refreshing; the header then animates closed, with no retry for a zero height.
   */
  public void stopRefresh() {
    if (refreshing) {
      refreshing = false;

      resetHeader();

    }
  }

  public void setRefreshTime(String time) {
    refreshTimeView.setText(time);
  }

  private void notifyScrollListener() {
    if (scrollListener instanceof XPinterestHeaderListener) {
      ((XPinterestHeaderListener) scrollListener).onHeaderAdded(this);
    }
  }

  /**
   * start the refresh
   */
  public void startRefresh() {

    // Ignored while busy or with pull refresh off; otherwise opens the header by 55 dp unless
    // headerStarted and enters state 2.
    if (!isBusy() && pullRefreshEnabled) {

      if (!headerStarted) {
        this.updateHeaderOffset(DensityUtil.dpToPx(55.0F));
      }
      headerStarted = false;
      refreshing = true;
      headerView.setVisibility(View.VISIBLE);
      headerView.setState(2);

      if (xListViewListener != null) {
        xListViewListener.onLoadEnd();
      }
    }

  }

  /**
   * Adds offset to the visible height, capped at 70 dp. Example: a 54 px finger move gives 30;
   * from 0 the header becomes 30 px, and state 1 only if that exceeds headerHeight.
   */
  private void updateHeaderOffset(float offset) {
    int visibleHeight = (int) offset + headerView.getVisiableHeight();

    if (visibleHeight > DensityUtil.dpToPx(70.0F)) {
      visibleHeight = DensityUtil.dpToPx(70.0F);
    }
    headerView.setVisiableHeight(visibleHeight);

    // While refreshing the header keeps state 2.
    if (pullRefreshEnabled && !refreshing) {

      if (headerView.getVisiableHeight() > headerHeight) {
        headerView.setState(1);
      } else {
        headerView.setState(0);
      }
    }

    setSelection(0);
  }

  // header Complete scrolling
  private void resetHeader() {
    // Refreshing with the header at or below headerHeight leaves it as is; otherwise it animates
    // over 400 ms to headerHeight when refreshing, else to 0. Example: refreshing, height 200,
    // headerHeight 120 scrolls by -80.
    int height = headerView.getVisiableHeight();
    if (refreshing && height <= headerHeight) {
      return;
    }

    int finalHeight = 0;
    if (refreshing && height > headerHeight) {
      finalHeight = headerHeight;
    }
    scrollMode = 0;
    scroller.startScroll(0, height, 0, finalHeight - height, 400);

    invalidate();
  }

  /**
   * Bottom margin grows by offset up to 80 dp; above 50 px, not dp, the footer shows state 1.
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
   * Animates a positive margin back to 0 in 400 ms using scrollMode 1.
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
   * A footer load calls onRefresh; loadingMore then blocks refresh and auto load until
   * setPullLoadEnable(true) or onLoadComplete.
   */
  final void loadMore() {
    loadingMore = true;
    footerView.setState(2);

    // Without a listener the footer still enters state 2 and loadingMore stays set.
    if (xListViewListener != null) {

      if (!loadPending) {
        loadPending = true;

      }

      xListViewListener.onRefresh();
    }
  }

  /**
   * Tracks drags by raw Y; every event still reaches the parent onTouchEvent.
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
      final float deltaY = event.getRawY() - lastTouchY;
      lastTouchY = event.getRawY();
      // The header takes the drag when the first item shows and the pull is downward or the header
      // is already open; dividing by 1.8 makes it trail the finger.
      if (getFirstVisiblePosition() == 0
          && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {

        updateHeaderOffset(deltaY / 1.8f);

      } else if (getLastVisiblePosition() == totalItemCount - 1
          && (footerView.getBottomMargin() > 0 || deltaY < 0)) {

        // At the last item an upward drag (negative delta) is negated into a positive margin
        // increase.
        updateFooterOffset(-deltaY / 1.8f);

      }

      break;
    // UP, CANCEL and any other action but a second finger end the drag here.
    default:

      lastTouchY = -1; // reset
      // Only one end is finished per release: the header if the first item shows, else the footer
      // if the last one does.
      if (getFirstVisiblePosition() == 0) {

        // A release past headerHeight enters refreshing and calls onLoadEnd only if nothing
        // else was busy.
        if (pullRefreshEnabled && headerView.getVisiableHeight() > headerHeight && !isBusy()) {
          if (xListViewListener != null) {
            xListViewListener.onLoadEnd();
          }

          refreshing = true;
          headerView.setState(2);
        }
        resetHeader();

      } else if (getLastVisiblePosition() == totalItemCount - 1) {

        // Needs more than 50 px of footer stretch, the same line where updateFooterOffset switches
        // to state 1.
        if (pullLoadEnabled && footerView.getBottomMargin() > 50 && !isBusy()) {
          loadMore();
        }
        hideFooter();

      }

      break;
    }

    return super.onTouchEvent(event);
  }

  @Override
  public void computeScroll() {
    // Applies the scroller's current Y each frame and posts another redraw until the animation
    // ends.
    if (scroller.computeScrollOffset()) {

      if (scrollMode == 0) {

        headerView.setVisiableHeight(scroller.getCurrY());

      } else {


        footerView.setBottomMargin(scroller.getCurrY());

      }
      postInvalidate();
      this.notifyScrollListener();

    }
    super.computeScroll();
  }

  /**
   * Auto load fires when at most autoLoadThreshold items remain after the visible ones and a
   * listener is set. Example: first 4, visible 6, threshold 2, count 12 gives 12 >= 12 and calls
   * onLoadStart. firstVisibleItem > 0 keeps it off while the top is showing.
   */
  public synchronized void checkLoadMore(int firstVisibleItem,
      int visibleItemCount, int Totalcount) {
    if (autoLoadEnabled
        && !isBusy()
        && (Totalcount > 0)
        && (visibleItemCount > 0)
        && firstVisibleItem > 0
        && ((visibleItemCount + firstVisibleItem + autoLoadThreshold) >= Totalcount)
        && adapter.getCount() > 0 && xListViewListener != null) {

      // Blocks repeat triggers through isBusy until onLoadComplete.
      footerShown = true;

      xListViewListener.onLoadStart();
    
      if (!loadPending) {
        loadPending = true;
    
      }

    }

  }

  @Override
  public void setOnScrollListener(e l) {
    scrollListener = l;
  }

  public void setXListViewListener(XPinterestListener l) {
    xListViewListener = l;
  }

  @Override
  public void a(PLA_AbsListView view, int scrollState) {
    if (scrollListener != null) {
      scrollListener.a(view, scrollState);
    }

  }

  @Override
  public void a(PLA_AbsListView view, int firstVisibleItem,
      int visibleItemCount, int Totalcount) {

    this.totalItemCount = Totalcount;
    if (scrollListener != null) {
      scrollListener.a(view, firstVisibleItem, visibleItemCount,
          Totalcount);
    }

    this.checkLoadMore(firstVisibleItem, visibleItemCount, Totalcount);

    // During an auto load the footer is shown in the loading state once the last item is reached.
    if (footerShown
        && (firstVisibleItem + visibleItemCount == Totalcount)) {
      footerView.show();
      footerView.setVisibility(XListViewFooter.VISIBLE);
      footerView.setState(2);
    }

    // make sure the loadPending flag is valid when disabling load and auto
    // load features.
    if (loadPending && !pullLoadEnabled && !autoLoadEnabled
        && (firstVisibleItem + visibleItemCount == Totalcount)) {
      // An empty list neither clears loadPending nor calls onReset.
      if (Totalcount > 0) {
        loadPending = false;
        if (xListViewListener != null) {
          xListViewListener.onReset();
        }
      }
    }

  }

  /**
   * Passes footerView to e only when it was not added yet; disabling leaves it in place.
   */
  public void enableAutoLoad(boolean enable, int threshold) {
    autoLoadEnabled = enable;
    autoLoadThreshold = threshold;
    if (autoLoadEnabled && !footerAdded) {
      footerAdded = true;
      e(footerView);
    }
  }

  /**
   * Makes sure the footer went to e before its margin is set.
   */
  public void setFootViewMargin(int margin) {

    if (!footerAdded) {
      footerAdded = true;
      e(footerView);
    }
    footerView.setFottViewMargin(margin);

  }

  /**
   * Clears footerShown and loadingMore.
   */
  public void onLoadComplete() {
    loadingMore = false;
    footerView.hide();
    footerView.setVisibility(XListViewFooter.VISIBLE);
    footerView.setState(0);
    footerShown = false;
  }

  /**
   * Only sets the flag; no animation or callback follows.
   */
  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }

  /**
   * Returns false with no change when the same layout id is already in place; otherwise any
   * earlier custom header goes to f first, then the new one, sized to height or to MATCH_PARENT
   * when height <= 0, goes to e.
   */
  public boolean setHeaderLayout(int layout, int height) {

    if (headerCustomView == null || (headerLayoutId != layout)) {
      this.removeHeaderLayout();
      headerCustomView = LayoutInflater.from(context).inflate(layout, null);
      PLA_AbsListView.LayoutParams param;
      if (height > 0) {
        param = new PLA_AbsListView.LayoutParams(
            PLA_AbsListView.LayoutParams.MATCH_PARENT, height);
      } else {
        param = new PLA_AbsListView.LayoutParams(
            PLA_AbsListView.LayoutParams.MATCH_PARENT,
            PLA_AbsListView.LayoutParams.MATCH_PARENT);
      }
      headerCustomView.setLayoutParams(param);
      headerLayoutId = layout;

      this.e(headerCustomView);

      return true;

    } else {
      return false;
    }

  }

  public void removeHeaderLayout() {

    if (headerCustomView != null) {

      f(headerCustomView);
      headerCustomView = null;

    }

  }
  
  /**
   * Hands the hint strings unchanged to the header.
   */
  public void setHeadViewHint(String ...hints){
    this.headerView.setHeadViewHint(hints);
 
  }

  public ListAdapter getCustomAdapter() {
    return adapter;
  }
  
  /**
   * Height of the header view itself; a View reports 0 before it has been laid out.
   */
  public int getHeadViewHeght(){
    return this.headerView.getHeight();
  }
  
  private boolean isBusy() {

    // Any one of the three flags blocks startRefresh, both release actions and auto load.
    return refreshing || footerShown || loadingMore;

  }
  
}
