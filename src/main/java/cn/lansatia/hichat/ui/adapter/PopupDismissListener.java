/*
 * Clears the share sheet's animating flag when its popup is dismissed, by any path.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

  final TopicListAdapter owner;

  PopupDismissListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss() {
    owner.shareSheetAnimating = false;
  }

}
