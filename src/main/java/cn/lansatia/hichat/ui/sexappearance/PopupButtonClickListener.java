/*
 * Connects the share popup's own button to hideSharePopup, the call that the outside tap and the
 * header button also use.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

class PopupButtonClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	PopupButtonClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The popup's button slides the popup out.
	 */
	@Override
	public void onClick(View v) {
		activity.hideSharePopup();
	}
}
