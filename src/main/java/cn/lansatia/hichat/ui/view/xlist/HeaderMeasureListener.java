/*
 * On the first global layout, copies headerContainer's height into the list's headerHeight, the
 * pull threshold, then removes itself so this runs only once.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.view.ViewTreeObserver;

class HeaderMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final XMeCardListView listView;

  HeaderMeasureListener(XMeCardListView listView) {
    this.listView = listView;
  }

  @Override
  public void onGlobalLayout() {

    listView.headerHeight = listView.headerContainer.getHeight();

    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

  }

}
