/*
 * Holds the views of one topic row: layout, title, time, count, content text and an image.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TopicViewHolder {
  public RelativeLayout itemLayout;
  public TextView titleView;
  public TextView timeView;
  public TextView countView;
  public TextView contentView;
  public ImageView imageView;
}
