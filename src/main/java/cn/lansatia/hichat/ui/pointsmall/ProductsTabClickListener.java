/*
 * Handles a click on a category tab, whose Integer tag is its index. When the index differs from
 * the current selection, the old tab is deselected and the new one selected. The collapse animator
 * then starts in every case.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;
import android.widget.TextView;

class ProductsTabClickListener implements View.OnClickListener {

    final ProductsActivity activity;

    ProductsTabClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        if (activity.selectedIndex != tag) {
            ((TextView) activity.categoryTabViews.get(activity.selectedIndex)).setSelected(false);
            activity.selectedIndex = tag;
            v.setSelected(true);
        }
        // This also runs when the same tab is tapped again, so the panel still collapses.
        activity.getCollapseAnimator().start();
    }
}
