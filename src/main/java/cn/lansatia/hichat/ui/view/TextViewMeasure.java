/*
 * Replaces the measured height of a text view with one computed from its text. Each
 * newline-separated paragraph counts as ceil(text width / available width) lines, at least one,
 * where available width is the display width minus the parent's left and right padding. The total
 * is optionally capped by mMaxLines, multiplied by the font's top-to-bottom height, and gets
 * mLineSpacingExtra added between lines. The setters must be called before measuring for the cap
 * and spacing to apply.
 */
package cn.lansatia.hichat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TextView的自定义Measure,高度由这里根据文本宽度、最大行数与行间距计算。
 */
public class TextViewMeasure extends TextView {
    /**
     * Kept from the constructor because measuring casts it to an Activity to read the display
     * width.
     */
    private Context context;
    public TextViewMeasure(Context context) {
        super(context);
        this.context = context;
    }


    public TextViewMeasure(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TextViewMeasure(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private Integer mMaxLines;

    public Integer getmMaxLines() {
        return mMaxLines;
    }

    public void setmMaxLines(Integer mMaxLines) {
        this.mMaxLines = mMaxLines;
    }

    private Integer mLineSpacingExtra;

    public Integer getmLineSpacingExtra() {
        return mLineSpacingExtra;
    }

    public void setmLineSpacingExtra(Integer mLineSpacingExtra) {
        this.mLineSpacingExtra = mLineSpacingExtra;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is only overridden once a text layout exists; before that, the superclass
        // measurement stands.
        if (getLayout() != null) {
            int measureHeight = (int) Math.ceil(measureTextHeight(getText().toString()))
                    + getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), measureHeight);
        }
    }

    private float measureTextHeight(String text) {
        float scrWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // The parent must be a LinearLayout, or this cast throws.
        float paddingLeft = ((LinearLayout) this.getParent()).getPaddingLeft();
        float paddingRight = ((LinearLayout) this.getParent()).getPaddingRight();
        int lines = 0;
        if (text.length() > 0) {
            // Limit -1 keeps trailing empty paragraphs, so "a\n" counts two lines, and Math.max
            // gives each empty paragraph one line. For example, 500px of text with 300px available
            // gives ceil(1.67) = 2 lines.
            for (String paragraph : text.split("\n", -1)) {
                lines += Math.max(1, (int) Math.ceil(getPaint().measureText(paragraph) / (scrWidth - paddingLeft - paddingRight)));
            }
        }
        // A null cap means no limit.
        if (getmMaxLines() != null && (lines >= getmMaxLines())) {
            lines = getmMaxLines();
        }
        float height = lines * (getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top);
        if (getmLineSpacingExtra() != null) {
            // Spacing goes only between lines: 3 lines add two spacings, and 0 lines add none.
            height += Math.max(lines - 1, 0) * getmLineSpacingExtra();
        }
        return height;
    }
}
