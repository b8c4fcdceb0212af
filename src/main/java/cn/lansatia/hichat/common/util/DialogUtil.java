package cn.lansatia.hichat.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：a spinner with an optional message. The caller shows it and dismisses it with
 * dismissDialog.
 */
public class DialogUtil {

	/**
	 * Neither the back key nor a touch outside closes it.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = DensityUtil.dpToPxWithContext(16, context);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		if (StringUtils.isNotEmpty(msg)) {
			TextView text = new TextView(context);
			text.setText(msg);
			text.setPadding(padding, 0, 0, 0);
			layout.addView(text);
		}
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * The back key cancels the dialog, and then callback.onBack runs if a callback is given.
	 */
	public static Dialog createDismissLoadingDialog(Context context, String msg, final BackCallback callback) {
		Dialog dialog = createLoadingDialog(context, msg);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (callback != null) {
					callback.onBack();
				}
			}
		});
		return dialog;
	}

	/**
	 * The back key only calls callback.onBack; the dialog stays until the callback or the caller
	 * dismisses it.
	 */
	public static Dialog createBackLoadingDialog(Context context, String msg, final BackCallback callback) {
		Dialog dialog = createLoadingDialog(context, msg);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
					callback.onBack();
				}
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		return dialog;
	}

	/**
	 * Null and hidden dialogs are left alone.
	 */
	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
