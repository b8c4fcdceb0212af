/*
 * Receives clicks on child views registered in BaseListAdapter rows.
 */
package cn.lansatia.hichat.ui.base;

import android.view.View;

public interface OnItemChildClickListener {
    public void onChildClick(View itemView, View childView, Integer position,
            Object item);
}
