package cn.lansatia.hichat.ui.view.pullandload;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lansatia.hichat.ui.view.pullandload.view.Pullable;

/**
 * Wraps one content view (its only child in the layout). Pulled down at the top, a header shows
 * and, when released far enough, onRefresh runs; pulled up at the end, a footer shows and
 * onLoadMore runs. The caller ends each with refreshFinish or loadMoreFinish (0 success, else
 * failure). A Pullable content decides itself when it may be pulled; other views may be pulled
 * when they cannot scroll further that way.
 */
public class PullToRefreshLayout extends FrameLayout {

	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	private int state = INIT;
	private OnRefreshListener listener;
	private View content;
	private TextView headerView;
	private TextView footerView;
	/** How far the content is pulled down or up, in pixels. */
	private float pullDownY;
	private float pullUpY;
	private final float triggerDistance;
	private float lastY;
	private boolean pulling;
	private ValueAnimator animator;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		triggerDistance = 50 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildAt(0);
		headerView = newStateView();
		footerView = newStateView();
		addView(headerView);
		addView(footerView);
		updateTexts();
	}

	private TextView newStateView() {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xFF999999);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) triggerDistance));
		return view;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Shows the header at once and starts a refresh, as if pulled. */
	public void autoRefresh() {
		pullUpY = 0;
		pullDownY = triggerDistance;
		changeState(REFRESHING);
		requestLayout();
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	public void refreshFinish(int result) {
		headerView.setText(result == 0 ? "刷新成功" : "刷新失败");
		finish();
	}

	public void loadMoreFinish(int result) {
		footerView.setText(result == 0 ? "加载成功" : "加载失败");
		finish();
	}

	/** Keeps the result text a moment, then hides header and footer. */
	private void finish() {
		state = DONE;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				animateTo(0);
			}
		}, 500);
	}

	private void changeState(int newState) {
		state = newState;
		updateTexts();
	}

	private void updateTexts() {
		if (headerView == null) {
			return;
		}
		headerView.setText(state == RELEASE_TO_REFRESH ? "释放立即刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
		footerView.setText(state == RELEASE_TO_LOAD ? "释放立即加载" : state == LOADING ? "正在加载..." : "上拉加载更多");
	}

	private boolean canPullDown() {
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullDown();
		}
		return content != null && !content.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullUp();
		}
		return content != null && !content.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				pulling = false;
				if (animator != null) {
					animator.cancel();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Half the finger's movement, so the pull feels heavy.
				float dy = (ev.getY() - lastY) / 2;
				lastY = ev.getY();
				if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && state != DONE && canPullDown())) {
					pullDownY = Math.max(0, pullDownY + dy);
					if (state != REFRESHING) {
						changeState(pullDownY >= triggerDistance ? RELEASE_TO_REFRESH : INIT);
					}
				} else if (pullUpY > 0 || (dy < 0 && pullDownY == 0 && state != REFRESHING && state != DONE && canPullUp())) {
					pullUpY = Math.max(0, pullUpY - dy);
					if (state != LOADING) {
						changeState(pullUpY >= triggerDistance ? RELEASE_TO_LOAD : INIT);
					}
				} else if (!pulling) {
					break;
				}
				if (!pulling) {
					// The content loses the gesture once the layout takes it.
					pulling = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				requestLayout();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					release();
					return true;
				} else if (pullDownY > 0 || pullUpY > 0) {
					release();
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void release() {
		if (state == RELEASE_TO_REFRESH) {
			changeState(REFRESHING);
			if (listener != null) {
				listener.onRefresh(this);
			}
		} else if (state == RELEASE_TO_LOAD) {
			changeState(LOADING);
			if (listener != null) {
				listener.onLoadMore(this);
			}
		}
		// Working, the header or footer stays in view; otherwise both slide away.
		animateTo(state == REFRESHING || state == LOADING ? triggerDistance : 0);
	}

	private void animateTo(final float distance) {
		if (animator != null) {
			animator.cancel();
		}
		final boolean down = pullDownY > 0 || state == REFRESHING;
		float from = down ? pullDownY : pullUpY;
		animator = ValueAnimator.ofFloat(from, distance);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				if (down) {
					pullDownY = value;
				} else {
					pullUpY = value;
				}
				if (distance == 0 && value == 0 && (state == DONE || state == INIT)) {
					changeState(INIT);
				}
				requestLayout();
			}
		});
		animator.start();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (content == null) {
			super.onLayout(changed, left, top, right, bottom);
			return;
		}
		int width = right - left;
		int offset = (int) (pullDownY - pullUpY);
		int contentHeight = content.getMeasuredHeight();
		headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
		content.layout(0, offset, width, offset + contentHeight);
		footerView.layout(0, offset + contentHeight, width, offset + contentHeight + footerView.getMeasuredHeight());
	}
}
