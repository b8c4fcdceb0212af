/*
 * Binds a list of Area entries to plain text rows. Each row shows the area's name and gets an
 * AreaClickListener built from this adapter and that row's area. A recycled row reuses the holder
 * it carries as its tag and is blanked before it is rebound.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Area;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import java.util.List;

public class AreaAdapter extends BaseListAdapter<Area> {

    public AreaAdapter(Context context, List<Area> data) {
        super(context, data);
    }

    /**
     * Inflates item_searchlocation only when there is no view to reuse. A reused view gives back
     * the holder that setTag stored, so setTag is what lets later reuse skip the findViewById
     * lookup.
     */
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        Area item = data.get(position);
        TextViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_searchlocation, null);
            holder = new TextViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
            resetHolder(holder);
        }
        holder.textView.setText(item.getName());
        convertView.setOnClickListener(new AreaClickListener(this, item));
        return convertView;
    }

    /**
     * Clears the name left from the row's earlier position before the new one is set.
     */
    private void resetHolder(TextViewHolder holder) {
        holder.textView.setText("");
    }
}
