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

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * An input emptied by hand drops the reply target.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.onInputChanged();
	}
}
