/*
 * Sets a list view's layout height to the sum of its measured item heights plus its dividers.
 */
package cn.lansatia.hichat.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Sizes a list view to the total height of its items.
 */
public class ListViewUtils {

    public static void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter listAdapter) {
        if (listView == null){
            return;
        }
        if (listAdapter == null) {
            //pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec for both axes, so each item reports its
            // unconstrained natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, three items of 100px with 2px dividers give 300 + 2 × 2 = 304. The divider
        // count comes from the list view and the item heights come from the adapter.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listView.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
