package cn.lansatia.hichat.ui.view.xlist;

import android.view.ViewTreeObserver;

import cn.lansatia.hichat.common.util.DensityUtil;

class XPinterestLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XPinterestListView listView;

    XPinterestLayoutListener(XPinterestListView listView){
        this.listView = listView;
    }

    /**
     * Sets headerHeight once after the first layout, then unregisters itself so later layouts
     * do not set it again.
     */
    @Override
    public void onGlobalLayout() {
        listView.headerHeight = DensityUtil.dpToPx(60.0f);
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
