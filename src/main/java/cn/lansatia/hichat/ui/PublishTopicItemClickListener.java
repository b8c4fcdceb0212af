/*
 * Handles taps on the picture grid. The slot just past the last selected picture opens the
 * gallery, as does any slot when the array is null. Every other slot opens the photo-processing
 * screen for that picture and its path.
 */
package cn.lansatia.hichat.ui;

import android.view.View;
import android.widget.AdapterView;

class PublishTopicItemClickListener implements AdapterView.OnItemClickListener {

    private final PublishTopicActivity activity;

    PublishTopicItemClickListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 3 pictures, positions 0 to 2 open those pictures and position 3 opens the gallery;
        // a null array never reaches the indexed branch.
        if (activity.selectedPictures == null || position == activity.selectedPictures.length) {
            activity.openGallery();
        } else {
            activity.openPhotoProcess(position, activity.selectedPictures[position]);
        }
    }
}
