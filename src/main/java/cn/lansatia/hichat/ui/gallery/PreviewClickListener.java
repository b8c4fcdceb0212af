/*
 * Opens the full-screen preview at the tapped position. The image list and the live selection list
 * go through MemoryCache under fixed keys instead of the intent, and the adapter's context must be
 * a GalleryActivity, which gets the result for a fixed request code.
 */
package cn.lansatia.hichat.ui.gallery;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.util.MemoryCache;
import cn.lansatia.hichat.ui.GalleryActivity;

class PreviewClickListener
        implements View.OnClickListener {
    final GalleryImageAdapter owner;
    final int position;

    PreviewClickListener(GalleryImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, GalleryPreviewActivity.class);
        intent.putExtra("image_index", this.position);
        intent.putExtra("image_select_max", owner.maxCount);
        MemoryCache.INSTANCE.put("10001Pics", this.owner.data);
        MemoryCache.INSTANCE.put("10002SelectPic", this.owner.selected);

        ((GalleryActivity) owner.context).startActivityForResult(intent, 10012);
    }
}
