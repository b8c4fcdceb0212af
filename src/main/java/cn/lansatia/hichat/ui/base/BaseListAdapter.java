/*
 * Base adapter over a List of items. Subclasses build each row in createItemView, and getView then
 * wires any child-click listeners registered with setChildClickListener onto views inside that
 * row. Each binding captures the row view, position and item, so a click reports the data the row
 * currently shows, even for recycled rows.
 */
package cn.lansatia.hichat.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * clickListeners is a HashMap keyed by Integer view id rather than a SparseArray, which this lint
 * check would flag.
 */
@SuppressLint("UseSparseArrays")
public abstract class BaseListAdapter<E> extends BaseAdapter {
    public Context context;
    public List<E> data;
    public LayoutInflater inflater;
    public Map<Integer, OnItemChildClickListener> clickListeners;

    public BaseListAdapter(Context context, List<E> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView still call data.get directly.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = createItemView(position, convertView, parent);
        // Listeners are rebound on every getView call because a recycled convertView still holds
        // handlers for its old position.
        bindClickListeners(view, Integer.valueOf(position), data.get(position));
        return view;
    }

    /**
     * Item中的View
     */
    public abstract View createItemView(int position, View convertView, ViewGroup parent);

    private void bindClickListeners(View view, Integer position, Object item) {
        if (clickListeners != null) {
            Set<Integer> viewIdSet = clickListeners.keySet();
            for (Integer viewId : viewIdSet) {
                // Ids not found in the row, or mapped to null, are skipped.
                View v = view.findViewById(viewId);
                OnItemChildClickListener listener = clickListeners.get(viewId);
                if (v != null && listener != null) {
                    v.setOnClickListener(new ItemChildClickListener(this, listener, view, position, item));
                }
            }
        }
    }

    public void setChildClickListener(Integer viewId, OnItemChildClickListener onItemChildClickListener) {
        if (clickListeners == null) {
            clickListeners = new HashMap<Integer, OnItemChildClickListener>();
        }
        // Registering the same id again replaces the earlier listener.
        clickListeners.put(viewId, onItemChildClickListener);
    }
}
