/*
 * A scroll listener that can also be handed a view through onFooterAttached.
 */
package cn.lansatia.hichat.ui.view.xlist;

import android.view.View;
import android.widget.AbsListView;

public interface FooterScrollListener extends AbsListView.OnScrollListener {

  public void onFooterAttached(View view);
}
