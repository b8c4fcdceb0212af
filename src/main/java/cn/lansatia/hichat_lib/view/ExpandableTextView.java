/*
 * Layout that shows a TextView clamped to a set number of lines, with an optional toggle label,
 * indicator image and mask, and animates its own height when clicked. setText and setTextWithState
 * mark the view for remeasuring. The next onMeasure measures the full text, records its height,
 * applies the line limit, and shows the toggle only if the text is longer than the limit and
 * clicks are enabled. onClick flips the expanded flag, saves it per list position when a state
 * array is set, blocks further toggles, intercepts child touches, and then starts an
 * ExpandCollapseAnimation.
 */
package cn.lansatia.hichat_lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat_lib.R;

public class ExpandableTextView extends RelativeLayout implements View.OnClickListener {

    /**
     * The View to show the expand/collapse toggle when user clicks.
     */
    protected TextView toggleView;
    /**
     * The TextView to show/hide content.
     */
    protected TextView contentView;

    protected ImageView indicatorView;

    private int maxCollapsedLines;

    /**
     * Full height of the text in pixels, including compound padding, taken in onMeasure before the
     * line limit is applied.
     */
    private int extraHeight;

    private int animMarginLine;

    private boolean needsMeasure;

    private boolean clickEnable;

    private View maskView;

    private String expandText;

    private String collapseText;
	
    /**
     * Measured height of this view while the content is held to maxCollapsedLines; used as the
     * target height when onClick sets expanded to true.
     */
    private int collapsedHeight;

	int extraOffset;

	/**
	 * animation start alpha
	 */
	float animAlphaStart;

	/**
	 * animation duration
	 */
	int animDuration;

	/**
	 * whether expanded
	 */
	boolean expanded;

	/**
     * 决定是否拦截事件
     */
	boolean intercepting;

	boolean animTransparent;

	boolean canToggle;

	/**
	 * save expanded state of current position.
	 *
	 * @see #setTextWithState(CharSequence, android.util.SparseBooleanArray, int)
	 */
	private SparseBooleanArray expandStates;

	private int position;

	public ExpandableTextView(Context context) {
		super(context);

		expanded = true;
		canToggle = true;
	}

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

	    expanded = true;
		canToggle = true;

	    loadAttributes(attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

	    expanded = true;
	    canToggle = true;

	    loadAttributes(attrs);
    }



    /**
     * The new limit only takes effect at the next measure pass that setText enables.
     */
    public void setmMaxCollapsedLines(int mMaxCollapsedLines) {
        this.maxCollapsedLines = mMaxCollapsedLines;
    }

    /**
     * 对整个控件加监听，点击任意位置都能展开或收起
     */
    @Override
    public void onClick(View v) {
	    // bindViews and onMeasure show the toggle only when clickEnable is set and the text
	    // exceeds the limit, so clicks do nothing otherwise.
	    if (toggleView.getVisibility() != View.VISIBLE) {
		    return;
	    }
	    if (!canToggle) {
		    return;
	    }
        expanded = !expanded;
        toggleView.setText(expanded ? expandText : collapseText);
        if (indicatorView != null) {
	        indicatorView.setSelected(expanded);
        }
	    if (expandStates != null) {
		    expandStates.put(position, expanded);
	    }
	    // While canToggle is false, later clicks return early. While intercepting is true,
	    // onInterceptTouchEvent takes every touch away from the children.
	    canToggle = false;
	    intercepting = true;
	    Animation animation;
	    if (expanded) {
	    	animation = new ExpandCollapseAnimation(this, this, getHeight(), collapsedHeight);
	    } else {
		    // The target grows the view by the hidden text. With height 300, content 200 and
		    // extraHeight 500, the target is 600.
		    animation = new ExpandCollapseAnimation(this, this, this.getHeight(),
				    this.getHeight() + extraHeight - contentView.getHeight());
	    }
	    animation.setFillAfter(true);
	    animation.setAnimationListener(new ToggleAnimationListener(this));
	    clearAnimation();
	    startAnimation(animation);

    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return intercepting;
	}

	@Override
    protected void onFinishInflate() {
        bindViews();
    }

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The work runs once per setText; other passes measure normally.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;
        // The first pass hides the toggle and lifts the line limit so that getLineCount reports
        // every line of the text.
        toggleView.setVisibility(GONE);
	    if (maskView != null) {
		    maskView.setVisibility(GONE);
	    }
	    if (indicatorView != null) {
		    indicatorView.setVisibility(GONE);
	    }
        contentView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	    // Text that fits within the limit keeps the toggle hidden, and that first measurement
	    // stands.
	    if (contentView.getLineCount() <= maxCollapsedLines) {
		    return;
	    }

	    extraHeight = getTextHeight(contentView);

	    if (expanded) {
		    contentView.setMaxLines(maxCollapsedLines);
	    }

        if (clickEnable) {
	        toggleView.setVisibility(VISIBLE);
			if (maskView != null) {
				maskView.setVisibility(VISIBLE);
			}
			if (indicatorView != null) {
				indicatorView.setVisibility(VISIBLE);
			}
        }

        // A second pass is needed because the line limit and the toggle visibility both changed
        // the size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	    if (expanded) {
		    // The posted runnable runs after this layout pass. collapsedHeight is read from the
		    // clamped second pass.
		    contentView.post(new PostMeasureRunnable(this));
		    collapsedHeight = getMeasuredHeight();
	    }
    }

	final void hideMask() {
		if (maskView != null) {
			maskView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams;
			layoutParams = (LayoutParams) maskView.getLayoutParams();
			layoutParams.width = 0;
			layoutParams.height = 0;
			layoutParams.topMargin = 0;
			maskView.requestLayout();
		}
	}

    public void clearText() {
	    hideMask();
        contentView.setText("");
    }

	final void showMask() {
		if (maskView != null) {
			maskView.setVisibility(VISIBLE);
			RelativeLayout.LayoutParams layoutParams;
			layoutParams = (LayoutParams) maskView.getLayoutParams();
			layoutParams.width = LayoutParams.MATCH_PARENT;
			// With lineHeight 40, maxCollapsedLines 8 and animMarginLine 1, the mask starts 280 px
			// below the content top and covers the rest of the content height.
			layoutParams.height = contentView.getHeight() - contentView.getLineHeight() *
					(int) Math.ceil(maxCollapsedLines - animMarginLine);
			layoutParams.topMargin =
					(int) (contentView.getLineHeight() * (maxCollapsedLines - animMarginLine) +
							contentView.getTop());
			requestLayout();
		}
	}


	/**
	 * Defaults are 8 lines, 300 ms, alpha 0.7, margin 1 line and clicks disabled. Empty toggle
	 * strings fall back to string resources.
	 */
	private void loadAttributes(AttributeSet attrs) {
		TypedArray attributes = getContext().obtainStyledAttributes(attrs,
				R.styleable.ExpandableTextView);
		maxCollapsedLines = attributes.getInt(
				R.styleable.ExpandableTextView_maxCollapsedLines, 8);
		animDuration = attributes.getInt(
				R.styleable.ExpandableTextView_animDuration, 300);
		animAlphaStart = attributes.getFloat(
				R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
		expandText = attributes.getString(R.styleable.ExpandableTextView_expandString);
		collapseText = attributes.getString(R.styleable.ExpandableTextView_collapseString);
		animTransparent = attributes.getBoolean(R.styleable.ExpandableTextView_animTransparent,
				false);
		animMarginLine = attributes.getInt(R.styleable.ExpandableTextView_animMarginLine, 1);
		clickEnable = attributes.getBoolean(R.styleable.ExpandableTextView_clickEnable, false);

		if (TextUtils.isEmpty(expandText)) {
			expandText = getResources().getString(R.string.mExpandString);
		}
		if (TextUtils.isEmpty(collapseText)) {
			collapseText = getResources().getString(R.string.mCollapseString);
		}
		// The TypedArray must be recycled once all values have been read.
		attributes.recycle();
	}

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private void bindViews() {
        // Both of these children must exist in the layout, because toggleView is dereferenced
        // without a null check. The indicator and the mask are optional.
        contentView = (TextView) findViewById(R.id.expandable_text);
        toggleView = (TextView) findViewById(R.id.expand_collapse);
        toggleView.setText(expanded ? expandText : collapseText);

        indicatorView = (ImageView) findViewById(R.id.expand_imageView);

	    maskView = findViewById(R.id.expand_text_mask);

	    if (indicatorView != null) {
		    indicatorView.setSelected(expanded);
	    }

        if (!clickEnable) {
	        if (maskView != null) {
		        maskView.setVisibility(GONE);
	        }
	        toggleView.setVisibility(GONE);
	        if (indicatorView != null) {
		        indicatorView.setVisibility(GONE);
	        }
        }


        setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static void setViewAlpha(View view, float alpha) {
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            // Before API 11 there is no setAlpha, so a zero-length animation with fillAfter holds
            // the alpha instead.
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    public void setText(CharSequence text) {
        needsMeasure = true;
        contentView.setText(text);

        int textViewVisibility = GONE;
        // Null or empty text hides the whole widget.
        if (!TextUtils.isEmpty(text)) {
            textViewVisibility = VISIBLE;
        }
        setVisibility(textViewVisibility);
    }

	/**
	 * @param text charsequence
	 * @param keepState expanded states by position
	 * @param expanded position whose state is used
	 */
    public void setTextWithState(CharSequence text, SparseBooleanArray keepState, int expanded) {
	    expandStates = keepState;
	    position = expanded;
	    // Positions with no saved state default to true. keepState must not be null.
	    boolean isExpanded = keepState.get(expanded, true);
	    // A running animation is cleared and the height is reset to WRAP_CONTENT, so that a reused
	    // view does not keep the height left by a previous item.
	    clearAnimation();
	    this.expanded = isExpanded;
	    toggleView.setText(this.expanded ? expandText : collapseText);
        if (indicatorView != null) {
	        indicatorView.setSelected(this.expanded);
        }
	    setText(text);
	    getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	    requestLayout();
    }

    public CharSequence getText() {
        // Before bindViews runs, contentView is null, so an empty string is returned.
        if (contentView == null) {
            return "";
        }
        return contentView.getText();
    }

    /**
     * Returns the entirety of the TextView's height, as opposed to getLineHeight which returns
     * the height for a single line.
     * @param textView The TextView instance we want the full height of.
     * @return int representing the full height of the parameter TextView.
     */
    private static int getTextHeight(TextView textView) {
        // getLineTop(lineCount) gives the bottom of the last line. For 10 lines of 40 px with 8 px
        // padding on top and bottom, the result is 416. This needs a layout, so it is only valid
        // after measuring.
        return textView.getLayout().getLineTop(textView.getLineCount())
        + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

}
