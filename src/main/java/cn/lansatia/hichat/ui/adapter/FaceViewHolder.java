/*
 * Caches a face cell's ImageView, which FaceAdapter.getView sets once, together with its adapter.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;

class FaceViewHolder {

    final FaceAdapter adapter;
    ImageView imageView;

    FaceViewHolder(FaceAdapter adapter) {
        this.adapter = adapter;
    }
}
