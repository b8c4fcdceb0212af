package cn.lansatia.hichat.ui.photoprocess;

import cn.lansatia.hichat.common.entity.StickerEntity;
import cn.lansatia.hichat.ui.photoprocess.PhotoSticker.StickerListener;

class StickerApplyListener implements StickerListener {

    final StickerItemClickListener parent;

    StickerApplyListener(StickerItemClickListener p) {
        parent = p;
    }

    @Override
    public void onApplied(StickerEntity entity) {
        // The selection stays on the applied sticker, so saving draws it. runOnUiThread lets this
        // be called from any thread.
        parent.activity.runOnUiThread(new StickerRefreshTask(this));
    }

}
