package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached views of one point order row, kept in the row's tag.
 */
class PointOrderViewHolder {

    TextView statusText;

    TextView hiddenText;

    TextView pointText;

    TextView rmbText;

    TextView pointCountText;

    RelativeLayout actionLayout;

    ImageView image;

    TextView priceText;

    TextView confirmButton;

    TextView cancelButton;

    TextView payButton;

}
