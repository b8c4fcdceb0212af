/*
 * Feeds a three-column photo picking grid where an entry with path "photo" becomes a camera cell
 * and every other entry shows a thumbnail with a check box. The selection is one shared list of
 * paths that this adapter, ImageSelectClickListener and PreviewClickListener read and change, with
 * each change reported through ImageSelectCallback. Cells are recycled through GridViewHolder and
 * reset before refilling, so nothing from a previous image remains.
 */
package cn.lansatia.hichat.ui.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class GalleryImageAdapter
        extends BaseListAdapter<GalleryImage> {
    /**
     * Thumbnails are decoded at exact view size in RGB_565, half the bytes per pixel of ARGB_8888,
     * cached in memory and on disk and rotated per EXIF; one placeholder covers loading, empty and
     * failed states.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(2131493050).
                    showImageForEmptyUri(2131493050).
                    showImageOnFail(2131493050).
                    imageScaleType(ImageScaleType.EXACTLY).
                    bitmapConfig(Bitmap.Config.RGB_565).
                    cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).
                    extraForDownloader(new ImageSize(200,
                            200)).build();

    /**
     * Selected image paths, held in the list given to the constructor and changed in place by the
     * click listeners.
     */
    List<String> selected;
    int maxCount;
    private int itemWidth;
    ImageSelectCallback callback;

    public GalleryImageAdapter(Context context, List<GalleryImage> images, Integer maxCount, List<String> selected, int windowWidth) {
        super(context, images);

        // A null or non-positive limit falls back to 6; for example, passing 0 allows six
        // selections.
        if ((maxCount == null) || (maxCount.intValue() <= 0)) {
            this.maxCount = 6;
        } else {
            this.maxCount = maxCount.intValue();
        }
        this.selected = selected;
        // Cell side length: window width minus 42dp, split over three columns; if 42dp is 126px, a
        // 1080px window gives (1080 - 126) / 3 = 318px.
        this.itemWidth = ((windowWidth - DensityUtil.dpToPx(42.0F)) / 3);
    }

    /**
     * Returns a recycled cell to its defaults: no tint, unchecked, not clickable, placeholder
     * image, container visible (0 is View.VISIBLE).
     */
    private void resetHolder(GridViewHolder holder) {
        holder.image.setColorFilter(null);
        holder.checkBox.setChecked(false);
        holder.image.setClickable(false);
        holder.image.setImageResource(2131493050);
        holder.container.setVisibility(0);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(2130968699, null);
            holder = new GridViewHolder(this);
            holder.image = ((ImageView) convertView.findViewById(R.id.thumb));
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.box));
            holder.container = ((LinearLayout) convertView.findViewById(R.id.cont));
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.height = this.itemWidth;
            holder.image.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
            resetHolder(holder);
        }
        GalleryImage item = this.data.get(position);
        final CheckBox checkBox = holder.checkBox;
        ImageView thumbnail = holder.image;

        // The "photo" entry is the camera cell rather than a stored image
        if (item.getPath().equals("photo")) {
            // 8 is View.GONE, hiding the check container so the camera cell cannot be selected.
            holder.container.setVisibility(8);
            holder.image.setClickable(true);
            holder.image.setImageResource(2130837947);
            holder.image.setOnClickListener(new AddPhotoClickListener(this));
        } else {
            holder.container.setVisibility(0);
            // Check state and tint come from the shared selection list rather than GalleryImage,
            // so a recycled cell matches its current path.
            if (getSelected().contains(item.getPath())) {
                holder.checkBox.setChecked(true);
                holder.image.setColorFilter(Color.parseColor("#77000000"));
            } else {
                holder.checkBox.setChecked(false);
                holder.image.setColorFilter(null);
            }
            thumbnail = holder.image;
            holder.image.setImageResource(2131493050);
            // Loading runs asynchronously; the listener switches the thumbnail's clickability
            // according to whether the bitmap loaded.
            ImageLoader.getInstance().displayImage("file://" + item.getPath(), holder.image, this.displayOptions, new ImageLoadListener(this, thumbnail));

            // New listeners on each bind capture this row's item and position, not those of the
            // image the recycled view showed before.
            holder.container.setOnClickListener(new ImageSelectClickListener(this, checkBox, item, thumbnail));

            holder.image.setOnClickListener(new PreviewClickListener(this, position));
        }
        return convertView;
    }

    Boolean isImageValid(String path) {
        if ((StringUtils.isNotEmpty(path)) &&
                (new File(path).exists())) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    public void setCallback(ImageSelectCallback callback) {
        this.callback = callback;
    }

    public List<String> getSelected() {
        return this.selected;
    }
}
