/*
 * Footer click handler: each click calls the list's loadMore, which marks loading and calls
 * onLoadMoreStart.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.view.View;

/**
 * 
 * click to load data
 * 
 * 
 */
class LoadMoreClickListener implements View.OnClickListener {
  final XMeCardListView listView;

  LoadMoreClickListener(XMeCardListView listView) {
    this.listView = listView;
  }

  @Override
  public void onClick(View v) {
    listView.loadMore();
  }

}
