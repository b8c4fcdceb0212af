/*
 * Per-cell view references stored in the grid cell's tag so recycled cells skip repeated lookups.
 */
package cn.lansatia.hichat.ui.image;

import android.widget.ImageView;

class ViewHolder {
    ImageView thumbView;
    ImageView deleteButton;
}
