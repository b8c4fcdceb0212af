/*
 * Toggles stickers from the sticker list. Tapping the selected sticker clears it from the sticker
 * view and sets the selection to -1, the value saveImage checks. Tapping another sticker applies
 * it with a StickerApplyListener and selects it, and the list is redrawn either way.
 */
package cn.lansatia.hichat.ui.photoprocess;

import android.view.View;

import cn.lansatia.hichat.common.entity.StickerEntity;

import it.sephiroth.android.library.widget.AdapterView;

class StickerItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoProcessActivity activity;

    StickerItemClickListener(PhotoProcessActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (position == activity.stickerAdapter.getSelectedPosition()) {
            activity.stickerAdapter.setSelectedPosition(-1);
            activity.stickerManager.clear(activity.stickerView);
            activity.stickerAdapter.notifyDataSetChanged();
        } else {
            final StickerEntity entity = activity.stickers.get(position);
            // The selection is set right after apply is called, not when apply reports back.
            activity.stickerManager.apply(activity.stickerView, activity, entity, new StickerApplyListener(this));
            activity.stickerAdapter.setSelectedPosition(position);
            activity.stickerAdapter.notifyDataSetChanged();
        }

    }
};
