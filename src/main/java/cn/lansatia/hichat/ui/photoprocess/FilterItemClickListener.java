/*
 * Applies a GPU image filter when a filter thumbnail is tapped in PhotoProcessActivity. Tapping
 * the selected item does nothing. Otherwise the selection moves, a filter is built from that
 * item's filter type and set on the image view, and the list is redrawn to show the new selection.
 */
package cn.lansatia.hichat.ui.photoprocess;

import android.view.View;

import cn.lansatia.hichat.ui.photoprocess.filter.FilterFactory;

import it.sephiroth.android.library.widget.AdapterView;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoProcessActivity activity;

    FilterItemClickListener(PhotoProcessActivity a) {
        activity = a; 
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.filterAdapter.getSelectedIndex() != position) {
            activity.filterAdapter.setSelectedIndex(position);
            GPUImageFilter filter = FilterFactory.createFilter(activity, activity.filters.get(position).getFilterType());
            activity.imageView.setFilter(filter);
            activity.filterAdapter.notifyDataSetChanged();
        }
        
    }

};
