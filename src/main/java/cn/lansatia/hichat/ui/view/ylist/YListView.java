/*
 * A ListView with a pull-down refresh header and a pull-up load-more footer. onTouchEvent turns
 * finger movement into header or footer height, damped by 1.8. On release, a height past
 * headerThreshold calls listener.onRefresh and one past LOAD_THRESHOLD starts loading. A Scroller
 * then eases the height back to 0 or to that threshold, with computeScroll applying each frame and
 * scrollMode choosing header or footer. The view is its own scroll listener: it forwards events to
 * the listener given to setOnScrollListener, records the item count and runs the auto-load check.
 * Callers end each cycle with stopRefresh or stopLoadMore.
 */
package cn.lansatia.hichat.ui.view.ylist;

import android.content.Context;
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
import cn.lansatia.hichat.ui.view.xlist.ScrollDirectionHandler;

public class YListView extends ListView implements
        AbsListView.OnScrollListener {

    /**
     * Footer height a release must exceed to start loading, and the height the footer eases back
     * to while loading.
     */
    private static final int LOAD_THRESHOLD = DensityUtil.dpToPx(60.0f);

    private ListAdapter adapter;
    /**
     * -1 means no gesture in progress; onTouchEvent seeds it from the first event it sees.
     */
    private float lastY = -1;
    private Scroller scroller;
    private AbsListView.OnScrollListener scrollListener;
    private YListViewListener listener;
    /**
     * Package-private so YListViewLayoutListener can set it after the first layout; until then it
     * is 0 and any visible header counts as pulled far enough.
     */
    int headerThreshold;
    private YListViewHeader headerView;
    private LinearLayout headerContent;
    private TextView headerTime;
    private YListViewFooter footerView;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;
    private Context context = null;
    private boolean pullLoadEnabled = true;
    private boolean loadingMore = false;
    private boolean footerAdded = false;
    private boolean headerAdded = false;
    /**
     * Set by startRefresh so that later calls return early.
     */
    private boolean refreshStarted = false;
    private boolean autoLoad = false;
    /**
     * Number of items before the end at which auto load fires; with 0 the last item must be
     * visible.
     */
    private int loadOffset = 0;
    /**
     * Once set, checkLoadMore stops calling onLoadMore and onScroll shows the loading footer
     * whenever the list reaches its end.
     */
    private boolean loadTriggered = false;
    private LinearLayout topView;
    private ScrollDirectionHandler scrollToHideListener;
    private View customFooter = null;
    private int customFooterId;
    /**
     * Count from the last onScroll, header and footer rows included; onTouchEvent compares the
     * last visible position with it.
     */
    private int totalItemCount;
    private int screenHeight;
    /**
     * 0 makes computeScroll animate the header height and 1 the footer height; it is set before
     * each startScroll.
     */
    private int scrollMode;

    public YListView(Context context) {
        super(context);
        initView(context);
    }

    public YListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The decelerating interpolator makes the snap-back slow down as it nears its target.
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registered through super because this class's own setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(this);
        // init header view
        headerView = new YListViewHeader(context);
        headerContent = (LinearLayout) headerView.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);

        // init footer view
        footerView = new YListViewFooter(context);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Sets headerThreshold once the header has been laid out.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new YListViewLayoutListener(this));
    }

    public void addHeader(LinearLayout topView) {
        // The flag keeps repeated calls from adding the header twice; a non-null topView is added
        // first so it sits above the refresh header.
        if(!headerAdded) {
            headerAdded = true;
            if(topView != null) {
                this.topView = topView;
                addHeaderView(this.topView);
            }
            addHeaderView(headerView);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Kept because getAdapter returns a wrapping adapter once headers or footers exist;
        // checkLoadMore and getCustomAdapter need the caller's own adapter.
        this.adapter = adapter;
        super.setAdapter(this.adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     *
     */
    public void setPullRefreshEnable(boolean enabled) {
        pullRefreshEnabled = enabled;
        // Disabling only hides the content and keeps its space; the header stays attached.
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            if(!headerAdded) {
                headerAdded = true;
                addHeaderView(headerView);
            }
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     *
     */
    public void setPullLoadEnable(boolean enabled) {
        pullLoadEnabled = enabled;
        // The flag keeps the footer from being added or removed twice.
        if (pullLoadEnabled) {
            if (!footerAdded) {
                footerAdded = true;
                addFooterView(footerView);
            }
        } else if (footerAdded) {
            footerAdded = false;
            removeFooterView(footerView);
        }

        if (!pullLoadEnabled) {
            footerView.reset();
            footerView.setOnClickListener(null);
        } else {
            // Re-enabling clears any unfinished load so the next release can start one; state 0 is
            // STATE_NORMAL and shows the normal hint.
            loadingMore = false;
            footerView.prepare();
            footerView.setState(0);
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        if (refreshing) {
            // Cleared before resetHeaderHeight so that the header animates all the way to 0
            // instead of to headerThreshold.
            refreshing = false; 
            headerView.setState(YListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (loadingMore) {
            // Cleared first so resetFooterHeight eases to 0 rather than LOAD_THRESHOLD; reset then
            // swaps the animation for its still frame.
            loadingMore = false;
            footerView.setState(YListViewFooter.STATE_NORMAL);
            resetFooterHeight();
            footerView.reset();
        }
    }

    /**
     * set last refresh time
     *
     */
    public void setRefreshTime(String refreshTime) {
        headerTime.setText(refreshTime);
    }

    private void notifyHeaderScroll() {
        // Only listeners that implement YListViewScrollListener hear about header height changes.
        if(scrollListener instanceof YListViewScrollListener) {
            ((YListViewScrollListener) scrollListener).onHeaderScroll(this);
        }
    }

    public void startRefresh() {
        // Returns early while a refresh runs or after an earlier startRefresh.
        if(refreshing || refreshStarted) {
            return;
        }
        // Shows the header as refreshing by growing it 55dp, capped at 100dp; the refreshing flag
        // stays false and no listener is called here.
        if(pullRefreshEnabled) {
            // no edit, directly refresh
            refreshStarted = true;
            updateHeaderHeight((float) DensityUtil.dpToPx(55.0f));
            headerView.setVisibility(VISIBLE);
            headerView.setState(YListViewHeader.STATE_REFRESHING);
        }
    }

    private void updateHeaderHeight(float delta) {
        // Adds the damped drag to the current height and caps it at 100dp: 120 plus 30 gives 150,
        // which is kept if dpToPx(100) is 200. The header clamps a negative result to 0.
        int height = (int) delta + headerView.getVisiableHeight();
        if (height > DensityUtil.dpToPx(100.0f)) {// exceed max visiable height
                height = DensityUtil.dpToPx(100.0f);
        }
        headerView.setVisiableHeight(height);
        // Keeps the list at its top while the header grows.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        // Nothing to do if the header is hidden, or if a refresh is running and the header is
        // already at or below the threshold.
        if (height == 0 || (refreshing && height <= headerThreshold)) {
            return;
        }
        int finalHeight = 0;
        // During a refresh the header settles at headerThreshold, otherwise at 0: from 200 with a
        // threshold of 120 it scrolls by -80 over 400 ms.
        if (refreshing && height > headerThreshold) {
            finalHeight = headerThreshold;
        }
        // Must be set before starting so that computeScroll resizes the header, not the footer.
        scrollMode = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footerView.getVisiableHeight() + (int) delta;
        if (height > DensityUtil.dpToPx(100.0f)) { // exceed max off-screen height
            height = DensityUtil.dpToPx(100.0f);
        }
        footerView.setVisiableHeight(height);

        // Selects the last row of the wrapping adapter, which keeps the footer in view while it
        // grows.
        setSelection(getAdapter().getCount() - 1);
    }

    private void resetFooterHeight() {
        int height = footerView.getVisiableHeight();
        // Skips when the footer is hidden, or when loading and already at or below LOAD_THRESHOLD;
        // otherwise the target is LOAD_THRESHOLD while loading and 0 after.
        if ((loadingMore && height <= LOAD_THRESHOLD) || height <= 0) {
            return;
        }
        scrollMode = 1;
        int finalHeight = 0;
        if (loadingMore && height > LOAD_THRESHOLD) {
            finalHeight = LOAD_THRESHOLD;
        }
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    private void startLoadMore() {
        // Set before calling out so that a further release cannot start a second load; this path
        // calls onFooterPulled, not onLoadMore.
        loadingMore = true;
        footerView.setState(YListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onFooterPulled();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when no ACTION_DOWN was seen, for example after the previous gesture reset
        // it to -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        // Extra fingers neither reset lastY nor count as a release.
        case MotionEvent.ACTION_POINTER_UP:
            break;
        case MotionEvent.ACTION_MOVE:
            // Positive when the finger moves down; heights change by deltaY / 1.8, so a 90-pixel
            // drag changes them by 50.
            final float deltaY = ev.getRawY() - lastY;
            if(scrollToHideListener != null) {
                    // The handler gets the damped movement with its sign flipped, positive for an
                    // upward drag.
                    scrollToHideListener.handleScroll(this, -(int) (deltaY / 1.8f));
            }
            lastY = ev.getRawY();
            // At the first row, a downward drag, or any move while the header is still visible and
            // no refresh runs, resizes the header.
            if(getFirstVisiblePosition() == 0
                    && (!refreshing && headerView.getVisiableHeight() > 0 || deltaY > 0)){
                // the first item is showing, header has shown or pull down.
                if(scrollToHideListener == null || (topView != null && scrollToHideListener != null && topView.getTop() >= 0)) {
                    // With a scroll-to-hide handler, the header resizes only while topView exists
                    // and its top is not above the list's top edge; during a refresh, downward
                    // drags are ignored while the header sits partly above the view.
                    if(!refreshing || (!(deltaY > 0) || !(headerView.getY() < 0))) {
                            updateHeaderHeight(deltaY / 1.8f);
                    }
                    // Listeners hear about each header move, even when the height was left
                    // unchanged.
                    notifyHeaderScroll();
                }
            } else if (getLastVisiblePosition() == totalItemCount - 1 &&
                    (deltaY < 0 || footerView.getVisiableHeight() > 0 && !loadingMore)){
                // last item, already pulled up or want to pull up.
                if(!loadingMore || (!(deltaY < 0) || !(footerView.getY()+footerView.getVisiableHeight() > LOAD_THRESHOLD))) {
                    // Upward drags grow the footer, hence -deltaY; while loading, further upward
                    // drags are ignored once the footer's bottom is past LOAD_THRESHOLD.
                    updateFooterHeight(-deltaY / 1.8f);
                }
            }
            break;
        default:
            // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture.
            final float dY = ev.getRawY() - lastY;
            if(scrollToHideListener != null) {
                    scrollToHideListener.handleScroll(this, -(int) (dY / 1.8f));
            }
            // The next event then reseeds lastY instead of measuring from this gesture.
            lastY = -1; // reset
            if (getFirstVisiblePosition() == 0) {
                // invoke refresh
                if (pullRefreshEnabled && headerView.getVisiableHeight() > headerThreshold && !refreshing) {
                    // A release past headerThreshold starts a refresh; the flag is set before the
                    // listener runs so that a repeated release cannot start another.
                    refreshing = true;
                    headerView.setState(YListViewHeader.STATE_REFRESHING);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                // Runs either way: it settles the header at headerThreshold when refreshing and
                // otherwise hides it.
                resetHeaderHeight();
            } else if (getLastVisiblePosition() == totalItemCount - 1) {
                // invoke load more.
                if (pullLoadEnabled && footerView.getVisiableHeight() > LOAD_THRESHOLD && !loadingMore) {
                    startLoadMore();
                }
                // Settles the footer at LOAD_THRESHOLD while loading and otherwise hides it.
                resetFooterHeight();
            }
            break;
        }
        // Passing the event on keeps the list's own scrolling and clicks working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Returns true while the Scroller runs; postInvalidate then asks for the next frame, which
        // calls computeScroll again.
        if (scroller.computeScrollOffset()) {
            if(scrollMode == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setVisiableHeight(scroller.getCurrY());
            }
            postInvalidate();
            notifyHeaderScroll();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Forwards scroll events, checks for auto load and shows the loading
     * footer once the end of the list is reached.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Recorded before anything else for the last-row check in onTouchEvent.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
        if (loadTriggered && (firstVisibleItem + visibleItemCount) == totalItemCount) {
            footerView.prepare();
            footerView.setVisibility(VISIBLE);
            footerView.setState(YListViewFooter.STATE_LOADING);
        }
    }

    public synchronized void checkLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires only with autoLoad on, once per loadTriggered, after the list has scrolled past
        // the first row and when the end plus loadOffset is visible: first 10, visible 8, offset 0
        // and total 18 give 18 >= 18, which calls onLoadMore.
        if (autoLoad && !loadTriggered && totalItemCount > 0 && visibleItemCount > 0 && firstVisibleItem > 0 && (visibleItemCount + firstVisibleItem + loadOffset) >= totalItemCount && adapter.getCount() > 0 && listener != null) {
            loadTriggered = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stores the caller's listener; this view stays registered with the base class and
        // forwards events to it.
        scrollListener = l;
    }

    public void setXListViewListener(YListViewListener l) {
        listener = l;
    }

    public void setRefreshing(boolean isRefresh) {
        // Sets the flag only; the header's look is unchanged.
        refreshing = isRefresh;
    }

    /**
     * add custom footerView
     */
    public boolean setCustomFooter(int footerId) {
        // Returns true when a new footer was inflated and added, replacing any earlier one, and
        // false if the same layout id is already attached.
        if(customFooter == null || customFooterId != footerId) {
            removeCustomFooter();
            // Inflated without a parent, so the layout_ attributes on the layout's root are not
            // applied.
            customFooter = LayoutInflater.from(context).inflate(footerId, null);
            customFooterId = footerId;
            addFooterView(customFooter);
            return true;
        }
        return false;
    }

    /**
     * remove custom footerView
     */
    public void removeCustomFooter() {
        if(customFooter != null) {
            removeFooterView(customFooter);
            customFooter = null;
        }
    }

    public void setHeadViewHint(String... titles) {
        // Hints are positional: normal, ready, refreshing.
        headerView.setHeadViewHint(titles);
    }

    public void setOnScrollToHideListener(final ScrollDirectionHandler scrollListener) {
        // Its presence also limits header resizing in onTouchEvent to times when topView exists
        // and its top is not above the list's top edge.
        scrollToHideListener = scrollListener;
    }

    public ListAdapter getCustomAdapter() {
        return adapter;
    }
}
