/*
 * Text watcher on the signature field that stores the whole text in the dialog's RegisterInfo
 * after each edit; the signature is optional, so submit never checks it.
 */
package cn.lansatia.hichat.ui.login.a;

import android.text.Editable;
import android.text.TextWatcher;

class SignatureWatcher implements TextWatcher{
	final CompleteInfoDialog dialog;
	
	SignatureWatcher(CompleteInfoDialog completeInfoDialog){
		this.dialog = completeInfoDialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		dialog.registerInfo.setSignature(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
