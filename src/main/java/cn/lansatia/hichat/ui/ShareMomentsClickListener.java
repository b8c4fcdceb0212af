/*
 * Binds one WebViewActivity share-menu button to the WeChat Moments channel key, which goes to the
 * activity's share method.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class ShareMomentsClickListener implements View.OnClickListener {

  final WebViewActivity activity;

  ShareMomentsClickListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Shares to WeChat Moments, then always calls toggleShareMenu.
    activity.share(ShareChannel.WECHATMOMENTS.getKey());
    activity.toggleShareMenu();
  }

}
