/*
 * Caches a product row's name text and image, reused through the row's tag.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {

    public TextView nameText;
    public ImageView imageView;
}
