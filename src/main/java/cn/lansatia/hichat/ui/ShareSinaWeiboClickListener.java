/*
 * Binds one WebViewActivity share-menu button to the Sina Weibo channel key, which goes to the
 * activity's share method.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class ShareSinaWeiboClickListener implements View.OnClickListener {
  
  final WebViewActivity activity;
  
  ShareSinaWeiboClickListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Shares to Sina Weibo, then always calls toggleShareMenu.
    activity.share(ShareChannel.SINAWEIBO.getKey());
    activity.toggleShareMenu();
  }
  
}
