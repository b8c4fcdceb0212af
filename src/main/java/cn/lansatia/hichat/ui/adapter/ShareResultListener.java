/*
 * Reports the outcome of a platform share with a toast: fail, success or cancel text from the
 * adapter's context. Each callback wraps the string in a StringBuilder and converts it back, so
 * the toast shows the resource text unchanged.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {

  final TopicListAdapter owner;

  ShareResultListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onError(Platform platform, int action, Throwable throwable) {
    ToastUtil.INSTANCE.showToast(new StringBuilder(owner.context
        .getString(R.string.share_fail)).toString());
  }

  @Override
  public void onComplete(Platform platform, int action,
                         HashMap<String, Object> result) {
    ToastUtil.INSTANCE.showToast(new StringBuilder(owner.context
        .getString(R.string.share_succ)).toString());

  }

  @Override
  public void onCancel(Platform platform, int action) {
    ToastUtil.INSTANCE.showToast(new StringBuilder(owner.context
        .getString(R.string.share_cancel)).toString());

  }

}
