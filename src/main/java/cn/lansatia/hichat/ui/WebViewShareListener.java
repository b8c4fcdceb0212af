package cn.lansatia.hichat.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

/**
 * ShareSDK callback for WebViewActivity shares that only shows one toast for each outcome
 * (failure, completion or cancel) and ignores the platform, action, data and error.
 */
class WebViewShareListener implements PlatformActionListener {
  
  final WebViewActivity activity;

  WebViewShareListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Platform platform, int action, Throwable t) {
    ToastUtil.INSTANCE.showToast(activity.getString(R.string.share_failure));
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
    ToastUtil.INSTANCE.showToast(activity.getString(R.string.share_complete));
  }

  @Override
  public void onCancel(Platform platform, int action) {
    ToastUtil.INSTANCE.showToast(activity.getString(R.string.share_cancel));
  }
  
}
