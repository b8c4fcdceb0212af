/*
 * After the first global layout, sets YListView's headerThreshold to 60dp and then unregisters
 * itself, so it runs only once.
 */
package cn.lansatia.hichat.ui.view.ylist;

import android.view.ViewTreeObserver;

import cn.lansatia.hichat.common.util.DensityUtil;

class YListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final YListView listView;

    YListViewLayoutListener(YListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerThreshold = DensityUtil.dpToPx(60.0f);
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
