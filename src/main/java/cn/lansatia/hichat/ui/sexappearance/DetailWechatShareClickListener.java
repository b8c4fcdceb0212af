/*
 * Shares the detail page using the WeChat channel key, then toggles the share popup after the
 * share request has been issued.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class DetailWechatShareClickListener implements View.OnClickListener {

   final SexAppearanceDetailActivity activity;

   DetailWechatShareClickListener(final SexAppearanceDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.share(ShareChannel.WECHAT.getKey());
      this.activity.toggleSharePopup();
   }

}
