/*
 * Keeps the views of one product cell so ProductAdapter2 can rebind recycled cells without new
 * findViewById lookups.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder2 {
	final ProductAdapter2 adapter;
	ImageView cover;
	TextView nameText;
	TextView pointsText;
	ImageView badge;
	ImageView evaluateIcon;
	TextView priceText;

	ProductViewHolder2(ProductAdapter2 adapter) {
		this.adapter = adapter;
	}
}
