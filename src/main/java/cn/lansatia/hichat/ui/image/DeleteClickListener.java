/*
 * Header right-button callback that deletes an image, and only for local images (type 1). It
 * removes the current entry from the activity's shared URL list, refreshes the pager and the
 * counter, and closes the activity once the list is empty.
 */
package cn.lansatia.hichat.ui.image;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

class DeleteClickListener implements HeaderRightClickCallback {
	
	final ImagePagerActivity activity;
	
	DeleteClickListener(ImagePagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick() {
		if (activity.imageType == 1) {
			activity.imageUrls.remove(activity.position);
			activity.adapter.notifyDataSetChanged();
			if (activity.imageUrls.size() > 0) {
				// If the last page was removed, step back one page. For example, deleting index 2
				// of 3 leaves size 2, so position becomes 1.
				if (activity.position == activity.imageUrls.size() && activity.position != 0) {
					activity.position = activity.position - 1;
				}
				activity.viewPager.setCurrentItem(activity.position);
				String text = activity.getString(R.string.strings_image_pager_count, activity.position + 1, activity.viewPager.getAdapter().getCount());
				activity.pageCounter.setText(text);
			} else {
				activity.finishWithImages();
			}
		}
	}

}
