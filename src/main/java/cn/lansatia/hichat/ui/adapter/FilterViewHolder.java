/*
 * Caches the preview image, label and selection mark of one filter row, along with the owning
 * FilterAdapter.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

class FilterViewHolder {

    GPUImageView imageView;
    TextView nameView;
    View selectedMark;

    final FilterAdapter adapter;

    FilterViewHolder(FilterAdapter adapter) {
        this.adapter = adapter;
    }
}
