/*
 * Reports the outcome of a ShareSDK share as a toast, with one string resource each for error,
 * success and cancel. The platform, action code, error and result data are never read, so every
 * platform gives the same message.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class TopicShareResultListener implements PlatformActionListener {

  final TopicActivity activity;

  TopicShareResultListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Platform platform, int i, Throwable throwable) {
    ToastUtil.INSTANCE.showToast(activity.getString(R.string.shareError));
  }

  @Override
  public void onComplete(Platform platform, int i,
      HashMap<String, Object> stringObjectHashMap) {
    ToastUtil.INSTANCE.showToast(activity.getString(R.string.shareSuccess));
  }

  @Override
  public void onCancel(Platform platform, int i) {
    ToastUtil.INSTANCE.showToast(activity.getString(R.string.shareCancel));
  }
}
