/*
 * Text watcher on the search input: after each change, including programmatic setText, the list
 * goes back to search history and the clear icon shows only while text is present; the other two
 * hooks do nothing.
 */
package cn.lansatia.hichat.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher{

	final SearchChannelActivity activity;

	SearchTextWatcher(SearchChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.refreshHistoryList();
		if(s.length()==0)
			activity.clearButton.setVisibility(View.INVISIBLE);
		else
			activity.clearButton.setVisibility(View.VISIBLE);
	}
}
