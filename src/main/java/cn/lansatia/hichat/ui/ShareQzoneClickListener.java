/*
 * Binds one WebViewActivity share-menu button to the Qzone channel key, which goes to the
 * activity's share method.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class ShareQzoneClickListener implements View.OnClickListener {

  final WebViewActivity activity;

  ShareQzoneClickListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Shares to Qzone, then always calls toggleShareMenu.
    activity.share(ShareChannel.QZONE.getKey());
    activity.toggleShareMenu();
  }

}
