/*
 * Forwards every click on the view it is set on to the list's startLoadMore.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
 
  final XListView listView;

  FooterClickListener(XListView listView) {
    this.listView = listView;
  }

  @Override
  public void onClick(View v) {
    listView.startLoadMore();
  }

}
