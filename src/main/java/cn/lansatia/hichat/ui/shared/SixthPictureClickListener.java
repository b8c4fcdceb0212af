/*
 * Click handler for the sixth picture slot: it opens the image pager at index 5 over all of the
 * topic's picture urls as an array.
 */
package cn.lansatia.hichat.ui.shared;

import android.view.View;

class SixthPictureClickListener implements View.OnClickListener {

    final SharedToWeChatActivity activity;

    SixthPictureClickListener(SharedToWeChatActivity sharedToWeChatActivity) {
        activity = sharedToWeChatActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openImagePager(5, activity.topic.getPictures().toArray(new String[activity.topic.getPictures().size()]));
    }

}
