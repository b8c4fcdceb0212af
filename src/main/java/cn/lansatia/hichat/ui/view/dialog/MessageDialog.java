/*
 * Concrete BaseDialog that shows a title with a positive button and optionally a negative one, at
 * a fixed width of 300dp. Clicks forward to the listeners set on BaseDialog, with which 1 for
 * positive and 0 for negative, and a positive click always dismisses.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.content.Context;

public class MessageDialog extends BaseDialog {

	boolean showCancelButton = false;

	boolean cancelable = true;

	public MessageDialog(Context context, String title, String positiveText) {
		super(context);
		super.setTitle(title);
		super.setPositiveText(positiveText);
		showCancelButton = false;
		cancelable = true;
		super.setMessage("提示");
		// Disables touch-outside cancelling and, through BaseDialog.onCreate, back-key cancelling
		// too.
		super.setCanceledOnTouch(false);
	}

	public MessageDialog(Context context, String title, String negative, String positive,boolean canceledOnTouch) {
		super(context);
		super.setTitle(title);
		super.setPositiveText(positive);
		showCancelButton = false;
		super.setNegativeText(negative);
		cancelable = true;
		super.setCanceledOnTouch(canceledOnTouch);
	}

	@Override
	protected void initContent() {
		super.setFixedWidth(dpToPx(context, 300));

		if (showCancelButton) {
			super.setNegativeText("取消");
		}

		if (!cancelable) {
			super.setCancelableFlag(false);
		}
	}

	/**
	 * Rounds to the nearest pixel: 300dp at density 2 gives 600.5, truncated to 600, and at
	 * density 1.5 gives 450.
	 */
	public int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onDismissed() {
	}

	@Override
	protected void onNegativeClick() {
		if (negativeListener != null) {
			negativeListener.onClick(this, 0);
		}
	}

	@Override
	protected boolean onPositiveClick() {
		if (positiveListener != null) {
			positiveListener.onClick(this, 1);
		}
		return true;
	}

}
