/*
 * Couples the sticky list's gestures to the top list while the sticky list is active; when atTop
 * is true, every callback except getPinnedView does nothing. Header drags shift both views. On
 * release, the views either slide back to the hidden offset of minus one screen height, or, for a
 * false flag, return to the top list: auto-load is re-enabled, the last row is selected, atTop is
 * set and the views animate to 0. A reset snaps the views to their resting offsets, and any
 * running animation can be cancelled.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

import cn.lansatia.hichat.ui.view.stickylistheaders.StickyListCallback;

class StickyScrollListener implements StickyListCallback {
    final SexAppearanceListActivity activity;

    StickyScrollListener(SexAppearanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderScroll(int offset) {
        if (!activity.atTop) {
            activity.shiftViews(activity.listView, activity.listContainer, offset);
        }
    }

    @Override
    public void onTouchRelease(boolean top) {
        if (!activity.atTop) {
            if (top) {
                activity.animateOffset(activity.listView, activity.listContainer, (int) activity.listView.getY(), -activity.screenHeight);
            } else {
                activity.stickyListView.setAutoLoadMore(true, 3);
                activity.listView.setSelection(activity.listView.getAdapter().getCount() - 1);
                activity.atTop = true;
                activity.animateOffset(activity.listView, activity.listContainer, (int) activity.listView.getY(), 0);
            }
        }
    }

    @Override
    public View getPinnedView() {
        return activity.listContainer;
    }

    @Override
    public void onScrollReset() {
        if (!activity.atTop) {
            activity.listContainer.setY(0);
            activity.listView.setY(-activity.screenHeight);
        }
    }

    @Override
    public void cancelAnimation() {
        if (!activity.atTop) {
            if (activity.animator != null) {
                activity.animator.cancel();
            }
        }
    }
}
