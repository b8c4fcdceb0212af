/*
 * Forwards a row tap in the album popup's list to its registered AlbumSelectListener with the
 * album at that position; with no listener set the tap is ignored.
 */
package cn.lansatia.hichat.ui.gallery;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener
        implements AdapterView.OnItemClickListener {
    final AlbumSelectPopup owner;

    AlbumItemClickListener(AlbumSelectPopup paramAlbumSelectPopup) {
        this.owner = paramAlbumSelectPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.owner.listener != null)
            this.owner.listener.onAlbumSelected(this.owner.items.get(position), position);
    }
}
