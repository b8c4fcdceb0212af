/*
 * Serializable record of one gallery entry: label, full path and thumbnail path. The grid adapter
 * treats an entry whose path is "photo" as the camera cell rather than a real image.
 */
package cn.lansatia.hichat.ui.gallery;

import java.io.Serializable;

public class GalleryImage
        implements Serializable {
    private String label;
    private String path;
    private String thumbPath;
    private boolean checked = false;

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public boolean isChecked() {
        return this.checked;
    }
}
