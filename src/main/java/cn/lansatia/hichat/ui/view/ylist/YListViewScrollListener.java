/*
 * Scroll listener that YListView also notifies whenever its header height changes.
 */
package cn.lansatia.hichat.ui.view.ylist;

import android.view.View;
import android.widget.AbsListView;

public interface YListViewScrollListener extends AbsListView.OnScrollListener {

	void onHeaderScroll(View view);

}
