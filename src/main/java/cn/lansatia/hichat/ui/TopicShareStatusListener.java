/*
 * Turns each ShareSDK share result into a toast: shareError on failure, shareSuccess on
 * completion, shareCancel on cancel. No callback argument is read, so the message depends only on
 * which callback fires.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class TopicShareStatusListener implements PlatformActionListener {

  final TopicActivity activity;

  TopicShareStatusListener(TopicActivity activity) {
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
