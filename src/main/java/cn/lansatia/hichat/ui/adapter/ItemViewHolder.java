/*
 * Caches the views of one section row, so a recycled row can be cleared and rebound without
 * looking them up again.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class  ItemViewHolder {
    public ImageView image;
    public TextView titleText;
    public TextView descText;
    public TextView fromText;
    public LinearLayout clickArea;
    public LinearLayout contentLayout;
    public View backgroundView;
}
