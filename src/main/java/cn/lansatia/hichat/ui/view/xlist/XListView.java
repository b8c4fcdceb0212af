/*
 * Gives a ListView pull-to-refresh and load-more. While dragging, onTouchEvent grows the refresh
 * header at the top or the footer's bottom margin at the end. On release it either starts an
 * operation or springs back through one Scroller that computeScroll applies each frame. The flags
 * refreshing, loadingMore and autoLoading feed isBusy, so only one operation runs at a time; the
 * caller clears them with stopRefresh or resetFooterState. The view is its own scroll listener: it
 * forwards to an outer listener, caches the item count and triggers auto-load in onScroll.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * -1 means no gesture is under way. The first event seeds it, and the end of a gesture resets
     * it, so each drag measures from its own start.
     */
    private float lastTouchY = -1;// 最后的Y坐标
    /**
     * One scroller serves both the header and the footer. scrollAction says which one
     * computeScroll feeds, so a new spring-back replaces one still running.
     */
    private Scroller scroller;        // 弹性滑动对象
    /**
     * Receives the listener given to setOnScrollListener; the view itself stays the listener
     * registered with the superclass.
     */
    private AbsListView.OnScrollListener outerScrollListener;
    /**
     * 下拉刷新两个状态值
     */
    private boolean pullRefreshEnabled = true;
    /**
     * Set when a refresh starts. Cleared only by stopRefresh or setRefreshing(false).
     */
    private boolean refreshing = false;

    private XListViewHeader headerView;            // 下拉刷新view
    private TextView refreshTimeText;            // 显示刷新时间
    private LinearLayout headerContainer;        // 下拉刷新布局容器
    private LinearLayout headerExtraLayout;

    private Context context = null;
    /**
     * Nothing in this class assigns it. Until it is set elsewhere it is 0, and any visible header
     * height counts as past the trigger.
     */
    int headerTriggerHeight;            // 触发刷新的header高度

    private int scrollAction;            // 0 刷新上升操作，1 加载更多下降操作

    /**
     * 加载更多两个状态值
     */
    private boolean pullLoadEnabled = true;
    /**
     * Set by startLoadMore. Cleared by resetFooterState or by enabling pull load again.
     */
    private boolean loadingMore = false;

    private XListViewFooter footerView;
    /**
     * Both flags keep the footer and header from being added to the list twice; footerAdded also
     * lets setPullLoadEnable(false) remove the footer.
     */
    private boolean footerAdded = false;
    private boolean headerAdded = false;

    private boolean pendingLoadMore = false;            // 记录是否有自动加载更多回调在等待

    private boolean firstRefreshDone = false;        // 第一次刷新标志，用于更改header刷新的偏差

    private boolean autoLoadEnabled = false;        // 自动加载开关，默认关闭
    private int autoLoadOffset = 0;                // 自动加载触发偏移量
    private boolean autoLoading = false;            // 记录是否正在自动加载

    /**
     * Cached in onScroll. onTouchEvent treats the row at this count minus one as the last row when
     * it decides whether to pull the footer.
     */
    private int totalItemCount;                    // 全部数据项的数量

    private PullCallback xListViewListener;

    private int footerLayoutId;
    private View customFooterView = null;        // 用户自定义的footerView

    private ScrollDirectionHandler scrollToHideListener;

    /**
     * Kept so checkAutoLoad can read the count; it is only set when setAdapter is called on this
     * class.
     */
    private ListAdapter adapter;

    private ScrollListener scrollCallback;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public Boolean getRefreshing() {
        return refreshing;
    }

    private void initView(Context context) {
        this.context = context;
        scroller = new Scroller(context, new DecelerateInterpolator());
        // This view is its own scroll listener. The overridden setOnScrollListener never reaches
        // super, so an outside listener cannot replace it and only receives forwarded calls.
        super.setOnScrollListener(this);

        headerView = new XListViewHeader(context);
        headerContainer = (LinearLayout) headerView.findViewById(R.id.xlist_header_container);
        refreshTimeText = (TextView) headerView.findViewById(R.id.xlist_header_timeText);

        footerView = new XListViewFooter(context);

        // HeaderHeightListener is attached to the header's layout pass.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
    }

    /**
     * 设置头部扩展布局
     */
    public void addHeaderLayout(LinearLayout headerExtraLayout) {
        // Only the first call adds anything. If setPullRefreshEnable(true) has already added the
        // header, this call adds nothing, including the extra layout.
        if (!headerAdded) {
            headerAdded = true;

            if (headerExtraLayout != null) {
                this.headerExtraLayout = headerExtraLayout;
                // Adding the extra layout first places it above the refresh header in the list.
                addHeaderView(this.headerExtraLayout);
            }

            addHeaderView(headerView);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnabled = pullRefreshEnable;
        if (!pullRefreshEnabled) {
            // Disabling only hides the header's content; the header view stays in the list.
            headerContainer.setVisibility(View.INVISIBLE);
        } else {
            // Enabling adds the header if addHeaderLayout has not done so already.
            if (!headerAdded) {
                headerAdded = true;
                addHeaderView(headerView);
            }
            headerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 启用或停用上拉加载更多
     */
    public void setPullLoadEnable(boolean pullLoadEnable) {
        this.pullLoadEnabled = pullLoadEnable;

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

        // Disabling hides the footer content and drops its click listener. Enabling resets the
        // footer to state 0 and makes a click start a load.
        if (!pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            // Enabling clears loadingMore, as resetFooterState does.
            loadingMore = false;
            footerView.show();
            footerView.setState(0);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * 下拉刷新完成
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // refreshing is already false here, so resetHeaderHeight animates the header all the
            // way to 0.
            resetHeaderHeight();
        }
    }

    /**
     * 刷新时间变更
     */
    public void setRefreshTime(String time) {
        refreshTimeText.setText(time);
    }

    private void invokeScrollCallback() {
        // Only a HeaderScrollListener gets onHeaderAttached; other outer listeners get just the
        // forwarded scroll events.
        if (outerScrollListener instanceof HeaderScrollListener) {
            ((HeaderScrollListener) outerScrollListener).onHeaderAttached(this);
        }
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // A refresh cannot start while any refresh or load is running, or when pull refresh is
        // off.
        if (isBusy() || !pullRefreshEnabled) {
            return;
        }

        // firstRefreshDone is never set to true in this class, so each call grows the header by
        // dpToPx(55), capped at dpToPx(70) in updateHeaderHeight.
        if (!firstRefreshDone) {
            updateHeaderHeight((float) DensityUtil.dpToPx(55.0F));
        }
        firstRefreshDone = false;
        // updateHeaderHeight has already set state 0 or 1 while refreshing was false; state 2
        // below replaces it.
        refreshing = true;
        headerView.setVisibility(View.VISIBLE);
        headerView.setState(2); // 刷新中
        // The callback runs after refreshing is set, so getRefreshing() returns true inside
        // onRefreshStart.
        if (xListViewListener != null) {
            xListViewListener.onRefreshStart();
        }
    }

    private void updateHeaderHeight(float delta) {
        // Adds the drag delta to the header's last laid-out height. For example, if dpToPx(70)
        // returns 140, then 120 plus 45 gives 165 and is clamped to 140.
        int newHeight = (int) delta + headerView.getVisiableHeight();
        if (newHeight > DensityUtil.dpToPx(70.0F)) {
            newHeight = DensityUtil.dpToPx(70.0F);
        }

        headerView.setVisiableHeight(newHeight);

        // Only an idle, enabled header changes state: state 1 above the trigger height, state 0 at
        // or below it. During a refresh it keeps state 2.
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisiableHeight() > headerTriggerHeight) {
                headerView.setState(1); // 松开可刷新
            } else {
                headerView.setState(0); // 正常
            }
        }

        // Keeps the list at its first row so the growing header stays in view.
        setSelection(0);
    }

    /**
     * 重置header高度
     */
    private void resetHeaderHeight() {
        // A refreshing header at or below the trigger height stays where it is.
        int height = headerView.getVisiableHeight();
        if (refreshing && height <= headerTriggerHeight) {
            return;
        }

        // With headerTriggerHeight 120: a header at 200 that is refreshing scrolls by -80 to 120.
        // A header that is not refreshing scrolls by -200 to 0. Both take 400 ms.
        int finalHeight = 0; // 默认回弹到0的高度
        if (refreshing && height > headerTriggerHeight) {
            finalHeight = headerTriggerHeight;
        }

        scrollAction = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    /**
     * 更新footer边距
     */
    private void updateFooterMargin(float delta) {
        // Grows the margin by the damped drag and caps it at dpToPx(80). For example, margin 30
        // plus delta 25 gives 55, which is above 50, so the footer goes to state 1.
        int newMargin = footerView.getBottomMargin() + (int) delta;
        if (newMargin > DensityUtil.dpToPx(80.0F)) {
            newMargin = DensityUtil.dpToPx(80.0F);
        }

        if (pullLoadEnabled && !loadingMore) {
            // 50 is compared against raw pixels, not a dpToPx value.
            if (newMargin > 50) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }

        // A negative result is dropped by setBottomMargin, so the margin stays at its last
        // non-negative value.
        footerView.setBottomMargin(newMargin);
    }

    /**
     * 重置footer边距
     */
    private void resetFooterMargin() {
        int margin = footerView.getBottomMargin();
        // A margin of 0 needs no animation and leaves scrollAction unchanged.
        if (margin > 0) {
            scrollAction = 1;
            scroller.startScroll(0, margin, 0, -margin, 400);
            invalidate();
        }
    }

    /**
     * 开始加载更多
     */
    final void startLoadMore() {
        // loadingMore is set even without a listener. It then stays set until resetFooterState or
        // setPullLoadEnable(true).
        loadingMore = true;

        footerView.setState(2);
        // 回调
        if (xListViewListener != null) {
            // Marks that a load callback is pending; onScroll clears the mark and calls onLoadEnd
            // only when both pull load and auto load are off.
            if (!pendingLoadMore) { // 记录pull事件触发的load回调
                pendingLoadMore = true;
            }
            xListViewListener.onLoadStart();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Seeds the sentinel on the first event if ACTION_DOWN was never seen.
        if (lastTouchY == -1) {
            lastTouchY = event.getRawY();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = event.getRawY();
                break;
            }
            // A second finger going down or up neither moves the header nor resets lastTouchY.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE: {
                // Raw Y is screen-relative, so the delta does not change as the list itself moves.
                // Dividing by 1.8 below makes a 36-pixel drag move the header or footer 20 pixels.
                final float deltaY = event.getRawY() - lastTouchY;
                // The hide handler gets the damped delta with its sign flipped: dragging up gives
                // a positive value.
                if (scrollToHideListener != null) {
                    scrollToHideListener.handleScroll(this, -(int) (deltaY / 1.8f));
                }
                // Updated before the branches so the next move measures only its own step.
                lastTouchY = event.getRawY();
                // The header grows when the first row is visible and the header is already open or
                // the finger moves down. The footer branch needs the last row visible and a
                // positive margin or an upward drag, and negates the delta so dragging up grows
                // the margin.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item is showing,
                    // header has shown or pull down.

                    if (scrollToHideListener == null
                            || (headerExtraLayout != null
                            && scrollToHideListener != null
                            && headerExtraLayout.getTop() >= 0)) {
                        // 全部显示
                        updateHeaderHeight(deltaY / 1.8f);
                        // An outer HeaderScrollListener is told after each header resize.
                        invokeScrollCallback();
                    }
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterMargin(-deltaY / 1.8f);
                }
                break;
            }
            // Any other action, including UP and CANCEL but not a second finger, ends the gesture.
            default: {
                // The final step of the gesture is reported to the hide handler just like a move.
                final float deltaY = event.getRawY() - lastTouchY;
                if (scrollToHideListener != null) {
                    scrollToHideListener.handleScroll(this, -(int) (deltaY / 1.8f));
                }
                // Resetting the sentinel makes the next gesture measure from its first event.
                lastTouchY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    // The header enters the refreshing state and the callback fires only when
                    // nothing else is running.
                    if (pullRefreshEnabled && headerView.getVisiableHeight() > headerTriggerHeight && !isBusy()) {
                        // onRefreshStart runs before refreshing is set, so getRefreshing() returns
                        // false inside this callback, unlike in startRefresh.
                        if (xListViewListener != null) {
                            xListViewListener.onRefreshStart();
                        }
                        refreshing = true;
                        headerView.setState(2); // 刷新中
                    }
                    // Runs whether or not a refresh started: a refreshing header settles at the
                    // trigger height, and any other header collapses to 0.
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    if (pullLoadEnabled && footerView.getBottomMargin() > 50) {
                        // A footer pulled past 50 pixels starts a load only when nothing else is
                        // running; the margin springs back either way.
                        if (!isBusy()) {
                            startLoadMore();
                        }
                    }
                    resetFooterMargin();
                }
                break;
            }
        }
        // The superclass still handles every event, so the list keeps its normal scrolling and
        // item clicks.
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Runs while the scroller animates. Each frame applies the current Y to the header height
        // (scrollAction 0) or the footer margin (scrollAction 1).
        if (scroller.computeScrollOffset()) {
            if (scrollAction == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }

            // Asks for another frame so the animation continues until the scroller finishes.
            postInvalidate();

            // Keeps an outer HeaderScrollListener informed while the header springs back.
            invokeScrollCallback();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Forwards only; the pull and load logic does not use scroll state changes.
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // scrollCallback is told first, before totalItemCount is cached and before the outer
        // listener runs.
        if (scrollCallback != null) {
            scrollCallback.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Caches the count for the last-row checks in onTouchEvent.
        this.totalItemCount = totalItemCount;
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Auto-load is checked on every scroll callback; isBusy inside it prevents a second
        // trigger.
        checkAutoLoad(firstVisibleItem, visibleItemCount, totalItemCount);

        // While an auto-load runs and the last row is visible, the footer is shown in its loading
        // state.
        if (autoLoading && firstVisibleItem + visibleItemCount == totalItemCount) {
            footerView.show();
            footerView.setVisibility(View.VISIBLE);
            footerView.setState(2);
        }

        // pull事件触发的load回调，需要在滚动到底部时才触发
        if (pendingLoadMore && !pullLoadEnabled && !autoLoadEnabled
                && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            // A pending load is finished here only when both pull load and auto load are off, the
            // list has items and its end is visible.
            pendingLoadMore = false;
            if (xListViewListener != null) {
                xListViewListener.onLoadEnd();
            }
        }
    }

    public synchronized void checkAutoLoad(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With totalItemCount 20, firstVisibleItem 12, visibleItemCount 6 and offset 2, the sum is
        // 20, which is at least 20, so a load starts. The check never fires while the first row is
        // visible, and it needs setAdapter to have been called on this class.
        if (autoLoadEnabled && !isBusy()
                && totalItemCount > 0
                && visibleItemCount > 0
                && firstVisibleItem > 0
                && visibleItemCount + firstVisibleItem + autoLoadOffset >= totalItemCount
                && adapter.getCount() > 0
                && xListViewListener != null) {
            // autoLoading makes isBusy true, so later scroll callbacks do not start another load
            // until resetFooterState clears it.
            autoLoading = true;
            xListViewListener.onLoadStart();
            if (!pendingLoadMore) {
                pendingLoadMore = true;
            }
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stores the listener without passing it to super; the list keeps using this view and
        // forwards each call.
        outerScrollListener = l;
    }

    public void setXListViewListener(PullCallback xListViewListener) {
        this.xListViewListener = xListViewListener;
    }


    /**
     * 自动加载设置
     *
     * @param enable 是否启用
     * @param offset 触发自动加载的item偏移量
     */
    public void setAutoLoad(boolean enable, int offset) {
        this.autoLoadEnabled = enable;
        this.autoLoadOffset = offset;
        // Enabling adds the footer if needed; disabling leaves the footer in the list.
        if (autoLoadEnabled) {
            if (!footerAdded) {
                footerAdded = true;
                addFooterView(footerView);
            }
        }
    }

    public void setFootViewMargin(int margin) {
        // Adds the footer first so the margin view belongs to a row that is in the list.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        footerView.setFottViewMargin(margin);
    }

    /**
     * Call this when an auto-load or pull load finishes. It is the only place that clears
     * autoLoading.
     */
    public void resetFooterState() {
        // Hides the footer content and stops its animation, but keeps the footer row itself
        // visible.
        footerView.hide();
        footerView.setVisibility(View.VISIBLE);
        footerView.setState(0);
        autoLoading = false;
        loadingMore = false;
    }


    public void setRefreshing(boolean refreshing) {
        // Changes only the flag: the header's state and height stay as they are. It also affects
        // isBusy.
        this.refreshing = refreshing;
    }

    public boolean setFooterLayout(int footerLayoutId) {
        // Asking again for the layout already inflated returns false and changes nothing. Any
        // other layout replaces the previous custom footer.
        if (customFooterView == null || this.footerLayoutId != footerLayoutId) {
            removeCustomFooter();
        } else {
            return false;
        }

        // Inflated without a parent, so the list supplies the row's layout params.
        customFooterView = LayoutInflater.from(context).inflate(footerLayoutId, null);
        this.footerLayoutId = footerLayoutId;
        addFooterView(customFooterView);
        return true;
    }

    public boolean setFooterLayoutWithHeight(int footerLayoutId, int height) {
        if (customFooterView == null || this.footerLayoutId != footerLayoutId) {
            removeCustomFooter();
        } else {
            return false;
        }

        customFooterView = LayoutInflater.from(context).inflate(footerLayoutId, null);
        // A height of 0 or less gives the footer MATCH_PARENT for its height.
        if (height > 0) {
            customFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            customFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.footerLayoutId = footerLayoutId;

        addFooterView(customFooterView);
        return true;
    }

    public void removeCustomFooter() {
        if (customFooterView != null) {
            removeFooterView(customFooterView);
            customFooterView = null;
        }
    }

    public boolean setCustomFooter(View footerView, int height) {
        // Passing the same view instance again returns false. Otherwise the old custom footer is
        // removed and this view is added with the given height.
        if (customFooterView == null || footerView != customFooterView) {
            removeCustomFooter();
        } else {
            return false;
        }

        customFooterView = footerView;
        customFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addFooterView(customFooterView);

        return true;
    }

    public void setHeadViewHint(String... headHint) {
        headerView.setHeadViewHint(headHint);
    }

    /**
     * 设置刷新内容布局颜色
     *
     * @param arrowResId 进度图片资源id
     * @param colorId    文字颜色id
     * @param bgResId    箭头背景资源id
     */
    public void setHeaderColors(int arrowResId, int colorId, int bgResId) {
        headerView.setThemeResources(arrowResId, colorId, bgResId);
    }

    public void setOnScrollToHideListener(ScrollDirectionHandler scrollToHideListener) {
        this.scrollToHideListener = scrollToHideListener;
    }

    /**
     * 获取list的adapter
     */
    public ListAdapter getCustomAdapter() {
        return adapter;
    }

    public int getHeadViewHeght(){
        // Returns the header view's laid-out height, which is 0 before the first layout.
        return headerView.getHeight();
    }

    private boolean isBusy() {
        // A refresh, a pull load and an auto-load each block the others from starting.
        return refreshing || autoLoading || loadingMore;
    }


    public ScrollListener getmXlistViewOnScrollListener() {
        return scrollCallback;
    }

    public void setmXlistViewOnScrollListener(ScrollListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }
}
