/*
 * Binds one WebViewActivity share-menu button to the WeChat channel key, which goes to the
 * activity's share method.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class ShareWechatClickListener implements View.OnClickListener {

  final WebViewActivity activity;

  ShareWechatClickListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Shares to WeChat, then always calls toggleShareMenu.
    activity.share(ShareChannel.WECHAT.getKey());
    activity.toggleShareMenu();
  }

}
