/*
 * Click handler for the sticker tab. It switches the list to stickers once the activity's ready
 * flag is set.
 */
package cn.lansatia.hichat.ui.photoprocess;

import android.view.View;

class StickerTabClickListener implements View.OnClickListener {

    final PhotoProcessActivity activity;

    StickerTabClickListener(PhotoProcessActivity a) {
        activity = a; 
    }

    @Override
    public void onClick(View v) {
        if(activity.ready) {
            activity.showStickers();
        }
    }

}
