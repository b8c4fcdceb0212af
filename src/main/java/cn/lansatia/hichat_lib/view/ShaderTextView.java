/*
 * Layout holding one TextView and an optional mask view; when enabled, the mask covers the text
 * after its first shaderSize characters. setText marks the view for remeasuring. The next
 * onMeasure either posts a ShaderRunnable to the text view, when enableShader is set, or shrinks
 * the mask to nothing. applyShader sizes and places the mask from the measured text widths.
 */
package cn.lansatia.hichat_lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat_lib.R;

public class ShaderTextView extends RelativeLayout {

	private TextView textView;
	private View maskView;

	private boolean needsMeasure;

	private boolean enableShader = false;

	private int shaderSize = 10;

    /**
     * Every constructor takes an AttributeSet, so this view is built from XML inflation.
     */
    public ShaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

	    loadAttributes(attrs);
    }

    @TargetApi(11)
    public ShaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

	    loadAttributes(attrs);
    }


	private void loadAttributes(AttributeSet attrs) {
		TypedArray attributes = getContext().obtainStyledAttributes(attrs,
				R.styleable.ShaderTextView);
		enableShader = attributes.getBoolean(R.styleable.ShaderTextView_enableSharder, enableShader);
		shaderSize = attributes.getInt(R.styleable.ShaderTextView_shaderSize, shaderSize);

		attributes.recycle();
	}



	@Override
    protected void onFinishInflate() {
        bindViews();
    }

	/**
	 * Only the size and margin are zeroed; the mask's visibility stays as it was.
	 */
	private void hideMask() {
		if (maskView != null) {
			RelativeLayout.LayoutParams layoutParams;
			layoutParams = (RelativeLayout.LayoutParams) maskView.getLayoutParams();
			layoutParams.width = 0;
			layoutParams.height = 0;
			layoutParams.leftMargin = 0;
			maskView.requestLayout();
		}
	}

    public void setText(CharSequence text) {

	    needsMeasure = true;
        textView.setText(text);

	    int textViewVisibility = GONE;
	    if (!TextUtils.isEmpty(text)) {
		    textViewVisibility = VISIBLE;
	    }
	    setVisibility(textViewVisibility);

    }

	final void applyShader() {

		if (maskView == null || textView.getText() == null) {
			return;
		}

		String content = textView.getText().toString();

		// Text of shaderSize characters or fewer is left uncovered. This check also keeps
		// substring within bounds.
		if (content.length() <= shaderSize) {
			return;
		}

		float contentWidth = textView.getPaint().measureText(textView.getText().toString());

		float shaderWidth = textView.getPaint().measureText(textView.getText().toString().substring(0, shaderSize));

		if (contentWidth > shaderWidth && shaderWidth > 0) {
			RelativeLayout.LayoutParams layoutParams;
			layoutParams = (LayoutParams) maskView.getLayoutParams();
			layoutParams.height = LayoutParams.MATCH_PARENT;
			// With shaderSize 10, a full width of 300, a prefix width of 120 and a text left edge
			// of 16, the mask is 180 wide and starts at 136.
			layoutParams.width = (int) (contentWidth - shaderWidth);
			layoutParams.leftMargin = (int) (shaderWidth) + textView.getLeft();

			requestLayout();
		}


	}

        @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Size is always measured first; the mask work runs only once per setText and only while
		// the view is visible.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!needsMeasure || getVisibility() == GONE) {
            return;
        }

        needsMeasure = false;

		if (enableShader) {
			// Posting delays the work until after this pass, when the text view has its position.
			textView.post(new ShaderRunnable(this));
		} else {
			hideMask();
		}
    }

    private void bindViews() {
        textView = (TextView) findViewById(R.id.shader_text);
	    maskView = findViewById(R.id.shader_text_mask);
    }
}
