/*
 * Shows stickers in a horizontal list, each item itemSize × 3/4 wide and itemSize tall, with a
 * check mark on the selected position. Images load synchronously on the calling thread, from a
 * drawable resource for type 0 stickers and from a file path for other types. An item whose image
 * fails to load is swapped for a zero-sized view with no tag.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.StickerEntity;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.List;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class StickerAdapter extends BaseListAdapter<StickerEntity> {

	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.considerExifParams(true).cacheOnDisk(false).imageScaleType(ImageScaleType.EXACTLY).build();
	private final int itemSize;

	public StickerAdapter(Context context, List<StickerEntity> data,
			int itemSize) {
		super(context, data);
		this.itemSize = itemSize;
	}

	/**
	 * -1 matches no position, so nothing is checked. Setting the position does not redraw the list
	 * by itself.
	 */
	private int selectedPosition = -1;

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View createItemView(int position, View convertView,
			ViewGroup parent) {
		StickerViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_sticker, null);
			convertView.setLayoutParams(new AbsHListView.LayoutParams(itemSize * 3 / 4,
					itemSize));
			holder = new StickerViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageview_pic);
			holder.checkMark = convertView.findViewById(R.id.imageview_sticker);
			convertView.setTag(holder);
		} else {
			holder = (StickerViewHolder) convertView.getTag();
		}
		if (selectedPosition == position) {
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			holder.checkMark.setVisibility(View.GONE);
		}
		Bitmap temp = null;
		// loadImageSync blocks until the image is decoded, using a 400 by 400 target size and the
		// EXACTLY scale type from imageOptions.
		if (data.get(position).getType() == 0) {
			temp = ImageLoader
					.getInstance()
					.loadImageSync("drawable://" + data.get(position).getResourceId(),
							new ImageSize(400, 400), imageOptions);
		} else {
			temp = ImageLoader
					.getInstance()
					.loadImageSync("file://" + data.get(position).getPicture(),
							new ImageSize(400, 400), imageOptions);
		}
		if (temp == null) {
			// Image could not be loaded: show an empty, zero-sized item instead
			convertView = new View(context);
			convertView.setLayoutParams(new AbsHListView.LayoutParams(0, 0));
			// Clearing the tag makes the next bind that receives this view inflate a new item
			// rather than cast a null holder.
			convertView.setTag(null);
		} else {
			holder.image.setImageBitmap(temp);
		}
		return convertView;
	}
}
