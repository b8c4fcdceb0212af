package cn.lansatia.hichat.ui.sexappearance;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

	final ArticleCommentsActivity activity;

	InputTextWatcher(ArticleCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * An input emptied by hand drops the reply target. Only a change that removed text counts, so
	 * the clearing that follows (setText("") on an empty field) does not call back again.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (before > 0) {
			activity.onInputChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
