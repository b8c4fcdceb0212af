package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached views of one event order row, kept in the row's tag.
 */
class ActionOrderViewHolder {

    TextView statusText;

    TextView dateText;

    TextView nameText;

    TextView priceText;

    TextView addressText;

    RelativeLayout buttonLayout;

    ImageView picture;

    TextView remarkText;

    TextView refundText;

    TextView primaryButton;

    TextView secondaryButton;

    LinearLayout addressLayout;

}
