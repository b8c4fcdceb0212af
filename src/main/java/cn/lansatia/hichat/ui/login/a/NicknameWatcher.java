/*
 * Text watcher on the nickname field that copies the full text into the dialog's RegisterInfo
 * after every edit, so the submit check sees the current nickname; its other two callbacks do
 * nothing.
 */
package cn.lansatia.hichat.ui.login.a;

import android.text.Editable;
import android.text.TextWatcher;

class NicknameWatcher implements TextWatcher{
	final CompleteInfoDialog dialog;
	
	NicknameWatcher(CompleteInfoDialog completeInfoDialog){
		this.dialog = completeInfoDialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		dialog.registerInfo.setNickname(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
