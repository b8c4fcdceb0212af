/*
 * A scroll listener that can also be handed a view through onHeaderAttached.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.view.View;
import android.widget.AbsListView;

public interface HeaderScrollListener extends AbsListView.OnScrollListener {

  public void onHeaderAttached(View view);
}
