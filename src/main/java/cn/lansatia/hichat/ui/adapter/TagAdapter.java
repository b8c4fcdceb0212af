/*
 * Shows a list of tags, one text row each, reusing recycled row views. Each new row is inflated
 * with a TagViewHolder kept in the view's tag. A recycled row has its text cleared by resetView
 * before the tag name is set.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import java.util.List;

public class TagAdapter extends BaseListAdapter<Tag>{

  public TagAdapter(Context context, List<Tag> data) {
    super(context, data);
  }

  @Override
  public View createItemView(int position, View convertView, ViewGroup parent) {
    TagViewHolder holder;
    final Tag tag = data.get(position);
    if (convertView == null) {
      // Inflated with no parent, so layout parameters from the root of the XML are not applied.
      convertView = inflater.inflate(R.layout.tag_item_layout, null);
      holder = new TagViewHolder(this);
      holder.nameView = (TextView) convertView.findViewById(R.id.tagNameText);
      convertView.setTag(holder);
    } else {
      holder = (TagViewHolder) convertView.getTag();
      // The reset is overwritten at once below; data.get must succeed for position.
      resetView(holder);
    }

    holder.nameView.setText(tag.getName());
    return convertView;
  }

  private void resetView(TagViewHolder holder) {
    holder.nameView.setText("");
  }

}
