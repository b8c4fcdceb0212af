/*
 * Template for dialogs built on dialog_base. Subclasses fill in the title, button texts, size and
 * an optional content view, mostly from initContent, which onCreate calls before it reads any of
 * them. onCreate then wires the buttons to ConfirmClickListener and CancelClickListener, which
 * call the abstract click hooks. It also sizes the window, applies the cancel flags and installs
 * BaseDialogDismissListener, which calls onDismissed and clears references. Settings made after
 * onCreate has run do not reach the views.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lansatia.hichat.R;

public abstract class BaseDialog extends Dialog {

	protected Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private boolean fullScreen = false;
	/**
	 * Controls back-key cancelling; it is applied only when canceledOnTouchOutside is true.
	 */
	private boolean cancelable = true;
	/**
	 * Sizes are in pixels; 0 means unset and leaves the window's own size.
	 */
	private int fixedWidth = 0;
	private int fixedHeight = 0;
	private int maxWidth = 0;
	private int maxHeight = 0;
	private int spareOffset = 0;
	private final int defaultCode = -1;
	/**
	 * BaseDialog itself does not call these; subclasses call them from their click hooks.
	 */
	protected DialogInterface.OnClickListener positiveListener;
	protected DialogInterface.OnClickListener negativeListener;
	/**
	 * Called with a null argument after the dialog's own dismiss handling.
	 */
	protected DialogInterface.OnDismissListener dismissListener;
	/**
	 * A subclass sets it before onCreate reaches the check, for example in initContent; when it is
	 * present it fills fl_content and the icon is hidden.
	 */
	protected View contentView;
	private boolean canceledOnTouchOutside = true;

	protected Button positiveButton;
	protected Button negativeButton;

	public BaseDialog(Context context) {
		super(context, R.style.addfriendDialog);
		this.context = context;
	}

	public void setCanceledOnTouch(boolean cancel) {
		canceledOnTouchOutside = cancel;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_base);

		// Must run before the title, texts and sizes below are read.
		initContent();

		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getTitle());

		if (contentView != null) {
			FrameLayout contentContainer = (FrameLayout) findViewById(R.id.fl_content);
			contentContainer.addView(contentView, new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			findViewById(R.id.fl_icon).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tv_message).setVisibility(View.GONE);
		}

		positiveButton = (Button) findViewById(R.id.btn_dialog_positive);
		negativeButton = (Button) findViewById(R.id.btn_dialog_negative);

		// A null or empty positive text hides the button and shows the two vertical dividers
		// instead.
		if (positiveText != null && positiveText.length() > 0) {
			positiveButton.setText(positiveText);

			positiveButton.setOnClickListener(createConfirmListener());
		} else {
			positiveButton.setVisibility(View.GONE);

			View view = findViewById(R.id.vDividerVertical);
			view.setVisibility(View.VISIBLE);
			View view2 = findViewById(R.id.vDividerVertical2);
			view2.setVisibility(View.VISIBLE);
		}

		if (negativeText != null && negativeText.length() > 0) {
			negativeButton.setText(negativeText);
			negativeButton.setOnClickListener(createCancelListener());
		} else {
			negativeButton.setVisibility(View.GONE);
		}

		// Later settings win: maxWidth overrides fixedWidth and fullScreen overrides both, so
		// fixed 600 with max 800 gives 800.
		LayoutParams lp = getWindow().getAttributes();
		if (getFixedWidth() > 0) {
			lp.width = getFixedWidth();
		}

		if (getFixedHeight() > 0) {
			lp.height = getFixedHeight();
		}

		if (getMaxWidth() > 0) {
			lp.width = getMaxWidth();
		}

		if (getMaxHeight() > 0) {
			lp.height = getMaxHeight();
		}

		if (fullScreen) {
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.MATCH_PARENT;
		}
		
		// Touch-outside and the back key are enabled together only when setCancelableFlag allows it.
		if(canceledOnTouchOutside){
			
			setCanceledOnTouchOutside(true);
			setCancelable(cancelable);// back key follows setCancelableFlag
		}else{
			
			setCanceledOnTouchOutside(false);
			setCancelable(false);
		}

		getWindow().setAttributes(lp);
		// Installed here, so a dialog dismissed before its first onCreate does not run
		// onDismissed.
		setOnDismissListener(createDismissListener());

		// The window resizes when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	protected abstract void initContent();

	/**
	 * Return true to dismiss after the positive click, or false to keep the dialog open.
	 */
	protected abstract boolean onPositiveClick();

	protected abstract void onNegativeClick();

	protected abstract void onDismissed();

	/**
	 * Overridable factories for the three handlers, so a subclass can replace the default
	 * behaviour.
	 */
	protected DialogInterface.OnDismissListener createDismissListener() {
		return new BaseDialogDismissListener(this);
	}

	protected View.OnClickListener createConfirmListener() {
		return new ConfirmClickListener(this);
	}

	protected View.OnClickListener createCancelListener() {
		return new CancelClickListener(this);
	}

	public void setPositiveListener(DialogInterface.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setNegativeListener(DialogInterface.OnClickListener listener) {
		negativeListener = listener;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	protected String getTitle() {
		return title;
	}

	protected void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Takes effect only while canceled-on-touch is enabled; otherwise the dialog is never
	 * cancelable.
	 */
	public void setCancelableFlag(boolean cancelable) {
		this.cancelable = cancelable;
	}

	protected int getFixedWidth() {
		return fixedWidth;
	}

	protected void setFixedWidth(int width) {
		fixedWidth = width;
	}

	protected int getFixedHeight() {
		return fixedHeight;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	protected void setPositiveText(String text) {
		positiveText = text;
	}

	protected void setNegativeText(String text) {
		negativeText = text;
	}

}
