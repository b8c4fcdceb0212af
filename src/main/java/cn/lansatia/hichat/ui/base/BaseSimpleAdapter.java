/*
 * Holds the context, data list and inflater that list adapters share, and answers the count, item
 * and id queries from that list.
 */
package cn.lansatia.hichat.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a plain list: subclasses only write getView.
 */
public abstract class BaseSimpleAdapter extends BaseAdapter {
    public Context context;
    public List<?> data;
    public LayoutInflater inflater;

    public BaseSimpleAdapter(Context context, List<?> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows; getItem still needs a non-null
        // list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever rows above it are added
        // or removed.
        return position;
    }
}
