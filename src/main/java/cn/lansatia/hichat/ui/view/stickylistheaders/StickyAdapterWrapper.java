/*
 * Adapter that forwards every call to a wrapped ExpandableListAdapter and adds collapse support in
 * getView. Each row view it returns is recorded in viewIdMap against its item id and in
 * positionViewMap under its header id. The view is then hidden or shown depending on whether
 * collapsedHeaderIds holds that header id. Data-set observers are registered on the delegate, so
 * change notifications must come from the delegate.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter wrapper which may contain StickyListHeaders
 */
class StickyAdapterWrapper extends BaseAdapter implements ExpandableListAdapter {
    private final ExpandableListAdapter delegate;

    /**
     * Receives one put for each getView call, keyed by the returned view with its item id; a
     * recycled view is put again with the id of its new position.
     */
    ViewIdMap<View, Long> viewIdMap = new ViewIdMap<View, Long>();
    /**
     * Each getView call adds the view under its header id, cast to int.
     */
    PositionViewMap<Integer, View> positionViewMap = new PositionViewMap<Integer, View>();
    /**
     * Header ids whose rows getView turns GONE; getView checks it with a linear contains, and a
     * duplicate entry has the same effect as one.
     */
    List<Long> collapsedHeaderIds = new ArrayList<Long>();

    StickyAdapterWrapper(ExpandableListAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return this.delegate.getHeaderView(position, convertView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        return this.delegate.getHeaderId(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return this.delegate.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return this.delegate.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Passing observers straight to the delegate means calling notifyDataSetChanged on this
        // wrapper reaches no one; the delegate's own notifications reach the list.
        this.delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.delegate.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return this.delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return this.delegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return this.delegate.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The delegate fills or recycles the view; bookkeeping and visibility below apply to
        // whatever view it returns.
        convertView = this.delegate.getView(position, convertView, parent);
        viewIdMap.put(convertView, getItemId(position));
        // The long header id is narrowed to int, so ids that differ only above the low 32 bits
        // (for example 1 and 4294967297) go under the same key.
        positionViewMap.add((int) getHeaderId(position), convertView);
        // getHeaderId returns a long that is boxed to Long here, so it matches the stored Long ids
        // by value.
        if (collapsedHeaderIds.contains(getHeaderId(position))) {
            convertView.setVisibility(View.GONE);
        } else {
            // Setting VISIBLE explicitly matters for recycled views: a view last used in a
            // collapsed group would otherwise stay GONE.
            convertView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return this.delegate.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return this.delegate.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }
}
