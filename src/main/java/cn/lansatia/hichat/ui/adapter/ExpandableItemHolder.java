package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat_lib.view.ExpandableTextView;

/**
 * Holds the views of one expandable list row so they are looked up once. Nine icons are kept as
 * separate fields, first through ninth.
 */
class ExpandableItemHolder {
    public FrameLayout pictureFrame;
    public ImageView picture;
    public View divider;
    public TextView countText;
    public TextView timeText;
    public ImageView ninthIcon;
    public ImageView eighthIcon;
    public ImageView seventhIcon;
    public ImageView sixthIcon;
    public ImageView fifthIcon;
    public ImageView fourthIcon;
    public ImageView thirdIcon;
    public ImageView secondIcon;
    public ImageView firstIcon;
    public LinearLayout actionLayout;
    public TextView nameText;
    public ImageView avatar;
    public ExpandableTextView descriptionText;
    public LinearLayout infoLayout;
    public View leftView;
    public View rightView;
}
