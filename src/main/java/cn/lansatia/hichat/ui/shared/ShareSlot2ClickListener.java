/*
 * Opens the share activity's image pager at position 2 when clicked. It passes every picture path
 * of the activity's topic as a String array, which is sized from the list.
 */
package cn.lansatia.hichat.ui.shared;

import android.view.View;

class ShareSlot2ClickListener implements android.view.View.OnClickListener {

    final SharedToWeChatActivity activity;

    ShareSlot2ClickListener(SharedToWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openImagePager(2, activity.topic
                .getPictures().toArray(
                        new String[activity.topic.getPictures()
                                .size()]));
    }
}
