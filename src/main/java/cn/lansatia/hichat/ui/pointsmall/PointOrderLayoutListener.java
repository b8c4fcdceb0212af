/*
 * One-shot layout listener that starts the first auto refresh of the order details once the
 * refresh layout has been laid out.
 */
package cn.lansatia.hichat.ui.pointsmall;

class PointOrderLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final PointOrderDetailsActivity activity;

    PointOrderLayoutListener(PointOrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so the refresh fires once. Otherwise every later
        // layout pass would start it again.
        activity.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.refreshLayout.autoRefresh(true);
    }
}
