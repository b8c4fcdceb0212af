/*
 * Binds one WebViewActivity share-menu button to the QQ channel key, which goes to the activity's
 * share method.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class ShareQqClickListener implements View.OnClickListener {

  final WebViewActivity activity;

  ShareQqClickListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Shares to QQ, then always calls toggleShareMenu.
    activity.share(ShareChannel.QQ.getKey());
    activity.toggleShareMenu();
  }

}
