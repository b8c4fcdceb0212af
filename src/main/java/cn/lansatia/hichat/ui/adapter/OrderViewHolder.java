package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached views of one mall order row, kept in the row's tag.
 */
class OrderViewHolder {

    TextView status;

    TextView orderCode;

    TextView productName;

    TextView amount;

    TextView attribute;

    RelativeLayout actionLayout;

    ImageView image;

    TextView count;

    TextView refundStatus;

    TextView actionButton;

    TextView confirmButton;

}
