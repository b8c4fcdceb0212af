/*
 * Caches the three views of an album row so a recycled row is refilled without repeated
 * findViewById lookups.
 */
package cn.lansatia.hichat.ui.gallery;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
    public TextView title;
    public ImageView cover;
    public TextView count;
    final AlbumSelectPopup owner;

    AlbumViewHolder(AlbumSelectPopup paramAlbumSelectPopup) {
        this.owner = paramAlbumSelectPopup;
    }
}
