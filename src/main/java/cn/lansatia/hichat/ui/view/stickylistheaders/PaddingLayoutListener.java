/*
 * Runs once after the first global layout of the list. It sets the list's unusedCount, then
 * unregisters itself.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.view.ViewTreeObserver;

import cn.lansatia.hichat.common.util.DensityUtil;

class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ExpandableStickyListHeadersZListView list;

    PaddingLayoutListener(ExpandableStickyListHeadersZListView list) {
        this.list = list;
    }

    @Override
    public void onGlobalLayout() {
        // The value comes from DensityUtil.dpToPx(60), whatever size the layout has just produced.
        list.unusedCount = DensityUtil.dpToPx(60.0F);
        // Removing itself here keeps later layout passes from resetting unusedCount.
        list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
