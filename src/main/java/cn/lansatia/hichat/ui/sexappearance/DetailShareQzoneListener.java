/*
 * Shares the detail page using the Qzone channel key, then toggles the share popup once the share
 * call has been made.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class DetailShareQzoneListener implements View.OnClickListener {

   final SexAppearanceDetailActivity activity;

   DetailShareQzoneListener(final SexAppearanceDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.share(ShareChannel.QZONE.getKey());
      this.activity.toggleSharePopup();
   }

}
