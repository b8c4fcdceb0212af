/*
 * After the first layout pass, sets the list's headerTriggerHeight to a fixed 60 dp converted to
 * pixels, then unregisters itself so later layouts leave the value alone.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.view.ViewTreeObserver;

import cn.lansatia.hichat.common.util.DensityUtil;

/**
 * 
 * measure the head height after the initializing of the view
 * 
 */
class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final XListView listView;

  HeaderHeightListener(XListView listView) {
    this.listView = listView;
  }

  @Override
  public void onGlobalLayout() {
    listView.headerTriggerHeight = DensityUtil.dpToPx(60.0F);
    listView.getViewTreeObserver()
        .removeGlobalOnLayoutListener(this);
  }

}
