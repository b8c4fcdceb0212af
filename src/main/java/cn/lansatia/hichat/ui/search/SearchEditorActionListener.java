/*
 * Editor action handler for the search input: the keyboard's search action runs the activity's
 * search and reports the action as handled; any other action returns false so default handling
 * proceeds.
 */
package cn.lansatia.hichat.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{

	final SearchChannelActivity activity;

	SearchEditorActionListener(SearchChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.performSearch();
			result = true;
		}
		return result;
	}
}
