/*
 * Retry button handler: hides the retry views, then restarts the fragment's load from its
 * placeholder state.
 */
package cn.lansatia.hichat.ui.image;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final ImageDetailFragment owner;
	
	RetryClickListener(ImageDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.hideRetryViews();
		owner.loadImage();
	}
}
