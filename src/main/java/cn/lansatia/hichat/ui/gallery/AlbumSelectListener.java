/*
 * Callback for the album popup, given the chosen album and its list position.
 */
package cn.lansatia.hichat.ui.gallery;

public abstract interface AlbumSelectListener {
    public abstract void onAlbumSelected(AlbumItem paramAlbumItem, int paramInt);
}
