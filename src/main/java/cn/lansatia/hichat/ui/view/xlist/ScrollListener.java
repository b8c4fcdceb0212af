/*
 * A standalone interface with one onScroll method taking AbsListView scroll positions.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.widget.AbsListView;

public interface ScrollListener{

  public void onScroll(
      AbsListView view,
     int firstVisibleItem,
      int visibleItemCount,
      int totalItemCount
  );
}
