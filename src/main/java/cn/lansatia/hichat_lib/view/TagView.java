package cn.lansatia.hichat_lib.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * One tag of a TagGroupView: a rounded label, or, in input mode, the box where a new tag is typed.
 * It is an EditText so that the input tag can take text and focus.
 */
public class TagView extends EditText {

	/** Outline and text colour of a tag. */
	static final int TAG_COLOR = 0xFF7F56C5;
	static final int INPUT_COLOR = 0xFF999999;

	private boolean inputMode;

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		int h = dp(10);
		int v = dp(4);
		setPadding(h, v, h, v);
		setMinHeight(0);
		setInputMode(false);
	}

	/**
	 * In input mode the tag takes focus and typing; otherwise it is a tappable label.
	 */
	public void setInputMode(boolean input) {
		inputMode = input;
		setFocusable(input);
		setFocusableInTouchMode(input);
		setCursorVisible(input);
		setClickable(true);
		setLongClickable(input);
		if (input) {
			setInputType(InputType.TYPE_CLASS_TEXT);
			setImeOptions(EditorInfo.IME_ACTION_DONE);
			setHint("添加标签");
			setMinWidth(dp(80));
		} else {
			setInputType(InputType.TYPE_NULL);
			setMinWidth(0);
		}
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(dp(14));
		bg.setColor(0xFFFFFFFF);
		if (input) {
			bg.setStroke(dp(1), INPUT_COLOR, dp(4), dp(2));
			setTextColor(0xFF333333);
		} else {
			bg.setStroke(dp(1), TAG_COLOR);
			setTextColor(TAG_COLOR);
		}
		setBackgroundDrawable(bg);
	}

	public boolean isInputMode() {
		return inputMode;
	}

	int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
