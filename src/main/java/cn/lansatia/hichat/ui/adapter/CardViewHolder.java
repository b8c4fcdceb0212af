/*
 * Holds the views of one user card row, stored in the row's tag so recycled rows skip the lookups.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder {
    public ImageView avatar;
    public TextView nickRemark;
    public TextView nick;
    public ImageView sexIcon;
    public ImageView flagIcon;
    public TextView desc;
    public TextView letter;
}
