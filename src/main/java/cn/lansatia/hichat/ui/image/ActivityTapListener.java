/*
 * Header back-button callback that closes the pager activity and returns its remaining image list
 * as the result.
 */
package cn.lansatia.hichat.ui.image;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class ActivityTapListener implements HeaderLeftClickCallback {
	
	final ImagePagerActivity activity;
	
	ActivityTapListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.finishWithImages();
	}

}
