/*
 * Holds one grid cell's thumbnail, check box and check container, stored in the cell's tag to skip
 * repeated view lookups.
 */
package cn.lansatia.hichat.ui.gallery;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

class GridViewHolder {
    public ImageView image;
    public CheckBox checkBox;
    public LinearLayout container;
    final GalleryImageAdapter owner;

    GridViewHolder(GalleryImageAdapter paramGalleryImageAdapter) {
        this.owner = paramGalleryImageAdapter;
    }
}
