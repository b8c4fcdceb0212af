package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;

/**
 * The title bar of the screens: a centred title, a back button on the left and, on the right, an
 * image button, a text button, or a text with a small arrow. TitleStyle picks which of them show;
 * the setters fill them and hand their taps to the callbacks.
 */
public class HeaderLayout extends FrameLayout {

	HeaderLeftClickCallback leftClickCallback;
	HeaderRightClickCallback rightClickCallback;
	HeaderExtraClickCallback extraClickCallback;

	private final ImageButton backButton;
	private final TextView titleView;
	private final LinearLayout rightLayout;
	private final ImageButton rightButton;
	private final TextView rightTextButton;
	private final LinearLayout extraLayout;
	private final TextView mRightTextView;
	private final ImageView extraIcon;
	private TitleStyle titleStyle = TitleStyle.DEFAULT_TITLE;

	public HeaderLayout(Context context) {
		this(context, null);
	}

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(getResources().getColor(R.color.basic_theme_color));
		int barHeight = dp(48);

		backButton = new ImageButton(context);
		backButton.setBackgroundColor(0);
		backButton.setOnClickListener(new HeaderBackClickListener(this));
		addView(backButton, new LayoutParams(barHeight, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

		titleView = new TextView(context);
		titleView.setTextColor(0xFFFFFFFF);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER);
		titleView.setOnClickListener(new HeaderTitleClickListener(this));
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		titleParams.leftMargin = barHeight + dp(8);
		titleParams.rightMargin = barHeight + dp(8);
		addView(titleView, titleParams);

		rightLayout = new LinearLayout(context);
		rightLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

		rightTextButton = newTextView(context);
		rightTextButton.setOnClickListener(new HeaderRightClickListener(this));
		rightLayout.addView(rightTextButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		extraLayout = new LinearLayout(context);
		extraLayout.setOrientation(LinearLayout.HORIZONTAL);
		extraLayout.setGravity(Gravity.CENTER_VERTICAL);
		extraLayout.setOnClickListener(new HeaderExtraClickListener(this));
		mRightTextView = newTextView(context);
		mRightTextView.setOnClickListener(new HeaderExtraTextClickListener(this));
		extraLayout.addView(mRightTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		extraIcon = new ImageView(context);
		extraIcon.setImageResource(android.R.drawable.arrow_down_float);
		extraIcon.setOnClickListener(new HeaderExtraIconClickListener(this));
		extraLayout.addView(extraIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		extraLayout.setPadding(0, 0, dp(8), 0);
		rightLayout.addView(extraLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		rightButton = new ImageButton(context);
		rightButton.setBackgroundColor(0);
		rightButton.setOnClickListener(new HeaderRightIconClickListener(this));
		rightLayout.addView(rightButton, new LinearLayout.LayoutParams(barHeight, LayoutParams.MATCH_PARENT));

		setTitleStyle(TitleStyle.DEFAULT_TITLE);
	}

	private TextView newTextView(Context context) {
		TextView view = new TextView(context);
		view.setTextColor(0xFFFFFFFF);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setPadding(dp(8), 0, dp(8), 0);
		return view;
	}

	private int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Hides every control but the title; the setters that follow show the ones they fill.
	 */
	public void setTitleStyle(TitleStyle style) {
		titleStyle = style;
		backButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		rightTextButton.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
		leftClickCallback = null;
		rightClickCallback = null;
		extraClickCallback = null;
	}

	public void init(TitleStyle style) {
		setTitleStyle(style);
	}

	public void setDefaultTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Title plus a back button with this icon; the button and the title call leftCallback.
	 */
	public void setTitleAndLeftImageButton(String title, int iconRes, HeaderLeftClickCallback leftCallback) {
		titleView.setText(title);
		backButton.setImageResource(iconRes);
		backButton.setVisibility(View.VISIBLE);
		leftClickCallback = leftCallback;
	}

	/**
	 * Title plus a right image button and, when text is given, a text button beside it; both call
	 * rightCallback. An icon of 0 leaves the image button out.
	 */
	public void setTitleAndRightImageButton(String title, int iconRes, String text, HeaderRightClickCallback rightCallback) {
		titleView.setText(title);
		if (iconRes != 0) {
			rightButton.setImageResource(iconRes);
			rightButton.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(text)) {
			rightTextButton.setText(text);
			rightTextButton.setVisibility(View.VISIBLE);
		}
		rightClickCallback = rightCallback;
	}

	/**
	 * Title plus a right text, with a small arrow in the TITLE_RIGHT_TEXTVIEWIMAGEVIEW style; taps
	 * call extraCallback.
	 */
	public void setTitleAndRightText(String title, String text, HeaderExtraClickCallback extraCallback) {
		titleView.setText(title);
		mRightTextView.setText(text);
		extraIcon.setVisibility(titleStyle == TitleStyle.TITLE_RIGHT_TEXTVIEWIMAGEVIEW ? View.VISIBLE : View.GONE);
		extraLayout.setVisibility(View.VISIBLE);
		extraClickCallback = extraCallback;
	}

	public TextView getmRightTextView() {
		return mRightTextView;
	}
}
