/*
 * Shows or hides CircleDetailActivity's bottom bar as its list scrolls.
 */
package cn.lansatia.hichat.ui.circle;

import android.widget.AbsListView;

import cn.lansatia.hichat.ui.view.xlist.ScrollListener;

class CircleDetailScrollListener implements ScrollListener {
    final CircleDetailActivity hostActivity;

    CircleDetailScrollListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The bar shows once footerView's top is at or above the list's top edge, or the first
        // visible item is index 2 or later. First item 1 with the footer top at 40 hides it. 0 is
        // View.VISIBLE and 4 is View.INVISIBLE, so the hidden bar keeps its space.
        if (this.hostActivity.footerView.getTop() <= 0 || firstVisibleItem >= 2) {
            this.hostActivity.bottomBar.setVisibility(0);
        } else {
            this.hostActivity.bottomBar.setVisibility(4);
        }

    }
}
