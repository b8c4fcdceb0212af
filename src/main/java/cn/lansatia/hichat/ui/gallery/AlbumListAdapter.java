/*
 * Builds the rows of the album popup's list, filling each with the album's name, cover thumbnail
 * and image count. Row views are recycled through an AlbumViewHolder kept in the view's tag, and
 * the popup clears a reused holder before it is refilled.
 */
package cn.lansatia.hichat.ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class AlbumListAdapter
        extends BaseListAdapter<AlbumItem> {
    final AlbumSelectPopup owner;

    AlbumListAdapter(AlbumSelectPopup paramAlbumSelectPopup, Context paramContext, List paramList) {
        super(paramContext, paramList);
        this.owner = paramAlbumSelectPopup;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        AlbumItem item = this.data.get(position);

        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied; a holder is made only for a newly inflated row and stored in its tag.
            convertView = LayoutInflater.from(this.owner.context).inflate(2130968701, null);
            holder = new AlbumViewHolder(this.owner);
            holder.title = ((TextView) convertView.findViewById(R.id.title));
            holder.cover = ((ImageView) convertView.findViewById(R.id.cover));
            holder.count = ((TextView) convertView.findViewById(R.id.count));
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
            this.owner.resetHolder(holder);
        }
        holder.title.setText(item.getName());
        ImageLoader.getInstance().displayImage("file://" + item.getCover(), holder.cover);
        // The first album also holds the camera cell, which is not counted
        if ((this.owner.showCameraFirst) && (position == 0)) {
            holder.count.setText(item.getCount() - 1 + "张");
        } else {
            holder.count.setText(item.getCount() + "张");
        }
        return convertView;
    }
}
