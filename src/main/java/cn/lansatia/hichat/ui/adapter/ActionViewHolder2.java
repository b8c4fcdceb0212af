/*
 * Plain holder that caches the child views of one action row; ActionListAdapter stores it in the
 * row's tag.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ActionViewHolder2 {
    public ImageView image;
    public TextView status;
    public TextView name;
    public TextView bookedCount;
    public TextView time;
    public TextView detailButton;
}
