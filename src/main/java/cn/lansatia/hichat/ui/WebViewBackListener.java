/*
 * Header back handler for WebViewActivity that finishes the activity through ActivityStack, first
 * opening another screen when backToMain is set.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;

import cn.lansatia.hichat.common.constants.JumpPageType;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ChatHelper;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class WebViewBackListener implements HeaderLeftClickCallback {
  
  final WebViewActivity activity;
  
  WebViewBackListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    if (activity.backToMain) {
      // Logged in, MainActivity opens with refresh_type 2 and the incoming MainNotifyType
      // (JumpPageType.NONE by default) and notifyObject forwarded; otherwise HomeActivity opens.
      if (ChatHelper.isLoggedIn()) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("refresh_type", 2);
        intent.putExtra("MainNotifyType", activity.getIntent().getIntExtra("MainNotifyType",
            JumpPageType.NONE.getCode()));
        intent.putExtra("notifyObject", activity.getIntent().getSerializableExtra("notifyObject"));
        activity.startActivity(intent);
      } else {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
      }
    }
    // Runs in every case, so the web view closes whether or not another screen was opened.
    ActivityStack.getInstance().finishActivity(activity);
  }
  
}
