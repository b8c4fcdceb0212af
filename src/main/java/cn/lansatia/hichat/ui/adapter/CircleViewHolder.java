/*
 * Holds one circle row's views; CircleAdapter fills them once on inflation and keeps the holder as
 * the row's tag for reuse.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CircleViewHolder {
    ImageView picture;
    RelativeLayout container;
    TextView memberText;
    TextView joinedText;
    TextView nameText;

    final CircleAdapter adapter;

    CircleViewHolder(CircleAdapter adapter) {
        this.adapter = adapter;
    }
}
