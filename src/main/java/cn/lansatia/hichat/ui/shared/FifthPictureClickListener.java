/*
 * Click handler for the fifth picture slot: it opens the image pager at index 4 over all of the
 * topic's picture urls as an array.
 */
package cn.lansatia.hichat.ui.shared;

import android.view.View;

class FifthPictureClickListener implements View.OnClickListener {

    final SharedToWeChatActivity activity;

    FifthPictureClickListener(SharedToWeChatActivity sharedToWeChatActivity) {
        activity = sharedToWeChatActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openImagePager(4, activity.topic.getPictures().toArray(new String[activity.topic.getPictures().size()]));
    }

}
