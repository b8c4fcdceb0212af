/*
 * Click handler that BaseListAdapter sets on a child view of a row. It passes the row view, the
 * clicked child, and the position and item captured when the row was bound to the registered
 * OnItemChildClickListener.
 */
package cn.lansatia.hichat.ui.base;

import android.view.View;

class ItemChildClickListener implements View.OnClickListener {
    final BaseListAdapter adapter;
    final OnItemChildClickListener listener;
    final View itemView;
    final Integer position;
    final Object item;

    ItemChildClickListener(BaseListAdapter baseListAdapter, OnItemChildClickListener listener, View view, Integer position,
            Object object) {
        this.adapter = baseListAdapter;
        this.listener = listener;
        this.itemView = view;
        this.position = position;
        this.item = object;
    }

    @Override
    public void onClick(View v) {
        listener.onChildClick(itemView, v, position, item);
    }
}
