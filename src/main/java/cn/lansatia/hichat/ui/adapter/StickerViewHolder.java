/*
 * Keeps a sticker item's image view and check mark view for reuse.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class StickerViewHolder {
	final StickerAdapter adapter;
	ImageView image;
	View checkMark;

	StickerViewHolder(StickerAdapter adapter) {
		this.adapter = adapter;
	}
}
