/*
 * Two-button message dialog in the dialog_messager style. The confirm button dismisses and calls
 * the given DownloadCallback through CallbackClickListener; the cancel button only dismisses,
 * through DismissClickListener.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.DownloadCallback;

public class CallbackDialog extends Dialog {

	private String message;
	/**
	 * May be null, in which case the confirm handler just dismisses.
	 */
	DownloadCallback callback;
	/**
	 * When true the cancel button is hidden; otherwise onCreate shows it and wires it.
	 */
	private boolean hideSecondButton = false;

	public CallbackDialog(Context context, String message,
			DownloadCallback callback) {
		super(context, R.style.dialog_messager);
		this.message = message;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_callback);

		TextView tvMsg = (TextView) findViewById(R.id.tv_title);
		Button btnOk = (Button) findViewById(R.id.btn_dialog_positive);
		Button btnCancel = (Button) findViewById(R.id.btn_dialog_negative);

		tvMsg.setText(message);
		btnOk.setOnClickListener(new CallbackClickListener(this));

		if (hideSecondButton) {
			btnCancel.setVisibility(View.GONE);
		} else {
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setOnClickListener(new DismissClickListener(this));
		}

	}

}
