package cn.lansatia.hichat.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached views of one article or topic row, kept in the row's tag. Each of the four layouts has
 * only some of these views; the others stay null.
 */
class SexAppearanceViewHolder {

    ImageView image;

    TextView titleText;

    TextView descText;

    TextView commentCountText;

    TextView browseCountText;

    ImageView avatarImage;

    TextView nickText;

    TextView fromText;

    TextView dateText;

    TextView entityTitleText;

    ImageView statusImage;

    RelativeLayout topicLayout;

    FrameLayout contentLayout;

}
