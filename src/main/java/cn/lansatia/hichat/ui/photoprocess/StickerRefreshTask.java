/*
 * Redraws the sticker list after a sticker is applied; StickerApplyListener posts it to the UI
 * thread.
 */
package cn.lansatia.hichat.ui.photoprocess;

class StickerRefreshTask implements Runnable {

    final StickerApplyListener parent;

    StickerRefreshTask(StickerApplyListener p) {
        parent = p;
    }

    @Override
    public void run() {
        parent.parent.activity.stickerAdapter.notifyDataSetChanged();
    }

}
