/*
 * Reports selection changes and camera-cell taps from the grid adapter.
 */
package cn.lansatia.hichat.ui.gallery;

import java.util.List;

public interface ImageSelectCallback {
    void onSelectionChanged(List<String> paramList);

    void onCameraClick();
}
