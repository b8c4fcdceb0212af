/*
 * Sticky-header list with a pull-to-refresh header and a load-more footer taken from the xlist
 * views. Every constructor calls initView, which builds the header and footer and registers the
 * list as its own scroll listener. The enable setters attach the header and footer lazily, using
 * attached flags so that each is added once. Scroll events are forwarded to an optional outside
 * listener and also drive auto load: checkLoadMore sets loadingMore and calls onExpandStart, and
 * stopLoadMore clears it. A Scroller animates the header height or the footer margin in
 * computeScroll.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.view.xlist.XListViewFooter;
import cn.lansatia.hichat.ui.view.xlist.XListViewHeader;

public class ExpandableStickyListHeadersZListView extends StickyListHeadersZListView implements OnScrollListener{

	public ExpandableStickyListHeadersZListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public ExpandableStickyListHeadersZListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public ExpandableStickyListHeadersZListView(Context context) {
		super(context);
		initView(context);
	}

	// -- scroll 滚动支持 --------------
	private Scroller scroller;
	private OnScrollListener scrollListener;

	/**
	 * Values for currentState, which starts as stateLoading.
	 */
	private final int stateNormal = 0;
	private final int stateReady = 1;
	private final int stateLoading = 2;
	private int currentState = stateLoading;

	StickyAdapterWrapper adapter;
	
	@Override
	public StickyAdapterWrapper getAdapter() { 
		return adapter;
	}
	
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		this.adapter = new StickyAdapterWrapper(adapter);
		super.setAdapter(this.adapter);
	}
	
	ZListMarker animExecutor = new ZListHolder(this);
	
	public void setAnimExecutor(ZListMarker animExecutor) {
		this.animExecutor = animExecutor;
	}
	/**
	 * Touch positions, where -1 means no position has been recorded.
	 */
	private float lastY = -1;
	private float downY = -1;
	private boolean pullRefreshEnable = false;
	private boolean autoLoadEnable = false;
	private StickyStateListener xListViewListener;

	private boolean refreshing = false;
	private LinearLayout headerContent;

	private TextView headerTime;
	private XListViewHeader header;

	private Context context = null;
	private boolean pullLoadEnable = false;
	private int totalItemCount;
	/**
	 * Extra rows before the end at which auto load fires; set by setAutoLoadMore.
	 */
	private int prefetchCount = 0;
	int unusedCount;

	private XListViewFooter footer;
	private boolean footerLoading = false;
	/**
	 * Guards that keep addFooterView and addHeaderView from running again while the view is
	 * already in the list.
	 */
	private boolean footerAttached = false;
	private boolean headerAttached = false;
	
	/**
	 * True from onExpandStart until stopLoadMore, which blocks repeated auto loads.
	 */
	private boolean loadingMore = false;

	private boolean isRecored = false;

	private int pullMode;

	private void initView(Context context) {
		this.context = context;

		// A decelerating scroller animates the header height or the footer margin, step by step,
		// in computeScroll.
		scroller = new Scroller(context, new DecelerateInterpolator());

		// 字保持父类 OnScrollListener 用以监听滚动状态
		super.setOnScrollListener(this);

		// 初始化 PullHeader 视图
		header = new XListViewHeader(context);
		headerContent = (LinearLayout) header
				.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);

		// 初始化 底部加载更多视图
		footer = new XListViewFooter(context);

		// Passes this list to a PaddingLayoutListener that runs on the header's layout passes.
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new PaddingLayoutListener(this));
	}

	// 开启或者关闭下拉刷新功能
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// Disabling only hides the header content. The header stays in the list, and INVISIBLE
		// still keeps its space.
		if (!pullRefreshEnable) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			if (!headerAttached) {
				headerAttached = true;
				addHeaderView(header);
			}
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	// 开启或者关闭脚标加载功能
	public void setPullLoadEnable(boolean enable) {
		// Disabling also removes the footer, so a later enable adds it again; footerAttached
		// tracks which case applies.
		pullLoadEnable = enable;
		if (pullLoadEnable) {
			if (!footerAttached) {
				footerAttached = true;
				addFooterView(footer);
			}
		} else if (footerAttached) {
			footerAttached = false;
			removeFooterView(footer);
		}
		if (!pullLoadEnable) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			footerLoading = false;
			footer.show();
			// Resets the footer to state 0, the same state stopLoadMore sets; state 2 marks
			// loading.
			footer.setState(0);
			// "click" will invoke load more.
			footer.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private void notifyScrollListener() {
		// Only a listener that implements ScrollHeaderListener hears about the header animation
		// steps.
		if (scrollListener instanceof ScrollHeaderListener)
			((ScrollHeaderListener) scrollListener).onHeaderScrolled(this);
	}

	final void startLoadMore() {
		// Footer clicks come here. This sets footerLoading and footer state 2 and calls
		// onExpandEnd, without going through checkLoadMore.
		footerLoading = true;
		footer.setState(2);
		
		if (xListViewListener != null) {
			xListViewListener.onExpandEnd();
		}
		
	}

	@Override
	public void computeScroll() {
		// Each frame, the scroller's current Y becomes the header's visible height when pullMode
		// is 0, and the footer's bottom margin otherwise. postInvalidate asks for the next frame
		// until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			// mHeaderView height
			if (pullMode == 0) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				// 底部加载
				footer.setBottomMargin(scroller.getCurrY());
			}

			postInvalidate();

			notifyScrollListener();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwarded only when an outside listener is set, because the list itself holds the real
		// listener slot since initView.
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		this.totalItemCount = totalItemCount;

		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		// Runs after forwarding. Once loadingMore is set and the last row is visible, the footer
		// is shown in loading state 2.
		checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
		if(loadingMore && (firstVisibleItem + visibleItemCount) == totalItemCount) {

			footer.show();
			footer.setVisibility(View.VISIBLE);
			footer.setState(2);
		}
	}

	public synchronized void checkLoadMore(int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires once per load. For example, with 20 rows in total, 8 visible starting at row 10,
		// and a prefetch of 2, the check is 8 + 10 + 2 = 20 >= 20, so loadingMore is set and
		// onExpandStart is called. firstVisibleItem > 0 keeps it from firing while the list is at
		// its top, and it also needs a listener and a non-empty adapter.
		if (autoLoadEnable && !loadingMore
				// prevent reload data repeatedly
				// 保证单次加载不允许同时多次加载
				&& totalItemCount > 0
				&& visibleItemCount > 0
				&& firstVisibleItem > 0
				&& (visibleItemCount + firstVisibleItem + prefetchCount) >= totalItemCount
				&& adapter.getCount() > 0
				&& xListViewListener != null) 
		{
			loadingMore = true;
			xListViewListener.onExpandStart();
		}
	}

	// --- Set Listener ----------------------------------------
	public void setXListViewListener(StickyStateListener l) {
		xListViewListener = l;
	}

	/**
	 * 将该ListView的设置为可以自动加载更多的模式(即滚动到最后Item时自动加载)
	 * @param enable 是否开启该功能
	 * @param prefetchCount 预先加载的条数
	 */
	public void setAutoLoadMore(boolean enable, int prefetchCount) {
		autoLoadEnable = enable;
		this.prefetchCount = prefetchCount;
		// Disabling leaves the footer attached; only setPullLoadEnable(false) removes it.
		if (autoLoadEnable && !footerAttached) {
			footerAttached = true;
			addFooterView(footer);
		}
		
	}
	public void setFootViewMargin(int margin){
		// Attaches the footer first if needed, so the new margin is shown.
		if (!footerAttached) {
			footerAttached = true;
			addFooterView(footer);
		}
		footer.setFottViewMargin(margin);
	}
	

	/**
	 * 加载完成后调用
	 */
	public void stopLoadMore() {
		// Clearing loadingMore lets the next scroll pass checkLoadMore again.
		footer.hide();
		footer.setVisibility(View.VISIBLE);
		footer.setState(0);
		loadingMore = false;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}
}
