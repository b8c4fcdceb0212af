/*
 * One-button message dialog in the dialog_messager style that shows a title and a message.
 * onCreate decides what the button does: with a confirm listener it dismisses and forwards the
 * click, and otherwise it dismisses and, when exitActivity is set, finishes the owning activity
 * through ActivityStack.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.lansatia.hichat.R;

public class ActionDialog extends Dialog {

	private String title;
	private String message;
	boolean exitActivity = false;
	View.OnClickListener confirmListener;
	/**
	 * Only the listener and exit constructors store it; the exit path casts it to Activity, so
	 * pass an Activity when exitActivity is true.
	 */
	Context context;

	/**
	 * Leaves context null and exitActivity false, so the button only dismisses.
	 */
	public ActionDialog(Context context, String title, String message) {
		super(context, R.style.dialog_messager);
		this.title = title;
		this.message = message;
	}

	public ActionDialog(Context context, String title, String message,
			View.OnClickListener listener) {
		super(context, R.style.dialog_messager);
		this.title = title;
		this.message = message;
		confirmListener = listener;
		this.context = context;
	}

	public ActionDialog(Context context, String title, String message,
			boolean exitActivity) {
		super(context, R.style.dialog_messager);
		this.title = title;
		this.message = message;
		this.exitActivity = exitActivity;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_action);

		TextView titleView = (TextView) findViewById(R.id.tv_action_title);
		TextView messageView = (TextView) findViewById(R.id.tv_action_message);
		Button btn = (Button) findViewById(R.id.btn_action_confirm);

		titleView.setText(title);
		messageView.setText(message);

		if (confirmListener != null) {
			btn.setOnClickListener(new ActionDialogClickListener(this));
		} else {
			btn.setOnClickListener(new ExitClickListener(this));
		}
	}

}
