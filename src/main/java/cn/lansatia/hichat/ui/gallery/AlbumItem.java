/*
 * Holds one album for the album picker: a cover path, a display name and its image list, with the
 * count taken from that list.
 */
package cn.lansatia.hichat.ui.gallery;

import java.util.ArrayList;
import java.util.List;

public class AlbumItem {
    private String cover;
    private String name;
    private List<GalleryImage> images;

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return getImages().size();
    }

    /**
     * Creates an empty list on first access so getCount and callers never get null; after
     * setImages(null) it is created again on the next call.
     */
    public List<GalleryImage> getImages() {
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        return this.images;
    }

    public void setImages(List<GalleryImage> images) {
        this.images = images;
    }
}
