/*
 * Horizontal list adapter that previews each FilterItem by drawing the same source bitmap through
 * that item's GPUImage filter. One index is tracked as selected, and only that row shows its
 * selection mark. Each bind sets the bitmap again and builds a new filter through FilterFactory.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.photoprocess.filter.FilterFactory;
import cn.lansatia.hichat.ui.photoprocess.filter.FilterItem;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterAdapter extends BaseListAdapter<FilterItem> {

    private final Bitmap sourceBitmap;
    private final int itemSize;
    /**
     * Starts at 0, so the first filter is marked until a caller changes it.
     */
    private int selectedIndex = 0;

    public FilterAdapter(Context context, List<FilterItem> data, Bitmap sourceBitmap, int itemSize) {
        super(context, data);
        this.sourceBitmap = sourceBitmap;
        this.itemSize = itemSize;
    }

    /**
     * Only the field is stored. The marks change on screen only when rows are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_item, null);
            // Items are three quarters as wide as they are tall, using integer division. For
            // example, itemSize 120 gives 90x120, and itemSize 101 gives 303/4 = 75 wide.
            convertView.setLayoutParams(new AbsHListView.LayoutParams(itemSize * 3 / 4, itemSize));
            holder = new FilterViewHolder(this);
            holder.imageView = (GPUImageView) convertView.findViewById(R.id.filter_image_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.filter_name_view);
            holder.selectedMark = convertView.findViewById(R.id.filter_selected_mark);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }

        FilterItem filterItem = (FilterItem) getItem(position);
        // The visibility is set in both branches, so a recycled view never keeps the previous
        // row's mark.
        if (selectedIndex == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        holder.imageView.setImage(sourceBitmap);
        holder.nameView.setText(filterItem.getLabel());
        // A new filter instance is created on every bind, including rebinds of the same position.
        GPUImageFilter filter = FilterFactory.createFilter(context, filterItem.getFilterType());
        holder.imageView.setFilter(filter);
        return convertView;
    }

}
