/*
 * Scroll listener that also receives onHeaderScrolled with a View, on top of the two standard
 * AbsListView callbacks.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.view.View;
import android.widget.AbsListView;

public interface ScrollHeaderListener extends AbsListView.OnScrollListener {

    public void onHeaderScrolled(View view);
}
