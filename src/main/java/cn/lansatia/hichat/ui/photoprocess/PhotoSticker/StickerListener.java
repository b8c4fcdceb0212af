package cn.lansatia.hichat.ui.photoprocess.PhotoSticker;

import cn.lansatia.hichat.common.entity.StickerEntity;

/**
 * Told when StickerManager.apply has put a sticker on the view; it may run on any thread.
 */
public interface StickerListener {

    void onApplied(StickerEntity entity);
}
