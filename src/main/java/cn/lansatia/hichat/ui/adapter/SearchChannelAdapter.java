/*
 * Lists search keywords as text rows, with the divider visible only on the first row. A row click
 * reports the row's position to the listener set through setSelectListener; with no listener set,
 * clicks do nothing.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.SearchChannelKey;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import java.util.List;

public class SearchChannelAdapter extends BaseListAdapter<SearchChannelKey> {
    /**
     * Null until setSelectListener is called.
     */
    SearchChannelSelectListener listener;

    public SearchChannelAdapter(Context context, List<SearchChannelKey> data) {
        super(context, data);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        SearchChannelKey item = data.get(position);
        SearchChannelViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_channnel, null);
            holder = new SearchChannelViewHolder();
            holder.keyText = (TextView) convertView.findViewById(R.id
                    .search_channel_key);
            holder.divider = convertView.findViewById(R.id.list_divider);
            convertView.setTag(holder);
        } else {
            holder = (SearchChannelViewHolder) convertView
                    .getTag();
            resetHolder(holder);
        }
        // resetHolder hides the divider on every reuse, so only the row now at position 0 shows
        // it.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // A null item or a null key gives an empty string. The click listener gets the position
        // rather than the item, so the receiver must index the same list.
        String key = item != null ? (item.getSearchKey() == null ? ""
                : item.getSearchKey()) : "";
        holder.keyText.setText(key);
        convertView
                .setOnClickListener(new SearchChannelClickListener(this, position));
        return convertView;
    }

    private void resetHolder(SearchChannelViewHolder holder) {
        holder.divider.setVisibility(View.GONE);
        holder.keyText.setText("");
    }

    public void setSelectListener(SearchChannelSelectListener listener) {
        this.listener = listener;
    }
}
