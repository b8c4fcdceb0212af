package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat_lib.view.ExpandableTextView;

/**
 * Holds the views of one expandable list row so they are looked up once. Six comment pictures are
 * kept as separate fields, pic1 through pic6.
 */
class ExpandableItemHolder {
    public FrameLayout picLayout;
    public ImageView picture;
    public View divider;
    public TextView deleteButton;
    public TextView timeText;
    public ImageView iconExtra;
    public ImageView iconEnd;
    public ImageView iconStart;
    public ImageView pic6;
    public ImageView pic5;
    public ImageView pic4;
    public ImageView pic3;
    public ImageView pic2;
    public ImageView pic1;
    public LinearLayout replyLayout;
    public TextView nameText;
    public ImageView avatar;
    public ExpandableTextView descriptionText;
    public LinearLayout infoLayout;
    public View topDivider;
    public View bottomDivider;
}
