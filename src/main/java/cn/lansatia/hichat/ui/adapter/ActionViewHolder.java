/*
 * Caches one action row's views so that ActionAdapter looks each one up once per inflated row, not
 * on every bind.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ActionViewHolder {
    public ImageView picture;
    public TextView statusText;
    public TextView titleText;
    public ImageView badgeIcon;
    public TextView cityText;
    public TextView priceText;
    public TextView bookedText;

    public View statusBackground;
}
