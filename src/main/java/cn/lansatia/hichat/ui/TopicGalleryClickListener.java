/*
 * Opens GalleryActivity for picking images when the topic screen is not locked.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.view.View;

class TopicGalleryClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicGalleryClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.checkNotLocked()) {
      Intent pictureIntent = new Intent(activity, GalleryActivity.class);
      pictureIntent.putExtra("image_num", 6);
      pictureIntent.putExtra("image_type", 1000);
      // Request code 1000 identifies this result in the activity's onActivityResult; it is sent
      // along with 6 under image_num and 1000 under image_type.
      activity.startActivityForResult(pictureIntent, 1000);
    }
  }
}
