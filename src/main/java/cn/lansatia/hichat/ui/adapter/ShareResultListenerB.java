/*
 * Reports the outcome of a platform share with a toast, showing the fail, success or cancel string
 * read from the adapter's context.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

import java.util.HashMap;

class ShareResultListenerB implements PlatformActionListener {

  final TopicListAdapter owner;

  ShareResultListenerB(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onError(Platform platform, int action, Throwable throwable) {
    ToastUtil.INSTANCE.showToast(owner.context
        .getString(R.string.share_fail));
  }

  @Override
  public void onComplete(Platform platform, int action,
                         HashMap<String, Object> result) {
    ToastUtil.INSTANCE.showToast(owner.context
        .getString(R.string.share_succ));

  }

  @Override
  public void onCancel(Platform platform, int action) {
    ToastUtil.INSTANCE.showToast(owner.context
        .getString(R.string.share_cancel));

  }

}
