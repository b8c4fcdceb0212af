/*
 * Binds each Product to a row that shows a name and a rounded, cached picture loaded with
 * Universal Image Loader, and opens the product's detail screen on tap. createItemView reuses the
 * row's ProductViewHolder through the view tag, clearing recycled text and image first. It then
 * sets the text, starts the image load and attaches a new ProductClickListener for the row's
 * product.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ProductAdapter extends BaseListAdapter {

    /**
     * Shared by every row: the small default color shows while loading, for an empty URI and on
     * failure. Bitmaps are cached in memory and on disk, corners are rounded by 6 dp, and a
     * 600x600 ImageSize is passed to the downloader as its extra.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.default_img_small)
            .showImageForEmptyUri(R.color.default_img_small).showImageOnFail(R.color.default_img_small).cacheInMemory(true)
            .extraForDownloader(new ImageSize(600, 600)).considerExifParams(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6.0F)))
            .cacheOnDisk(true).build();
    public ProductAdapter(Context context, List<Product> data) {
        super(context, data);
    }

    @Override
    public View createItemView(int i, View convertView, ViewGroup viewGroup) {
        ProductViewHolder holder;
        Product product = (Product) data.get(i);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product, null);
            holder = new ProductViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
            // Without this, a recycled row would keep the previous product's name and, when this
            // product has no picture, the previous image.
            resetHolder(holder);
        }
        // The recommendation text is used when non-empty; otherwise the name is used, with null
        // shown as empty.
        holder.nameText.setText(StringUtils.isNotEmpty(product.getRecommandText()) ? product.getRecommandText() : StringUtils.nullToEmpty(product.getName()));
        // The URL is the application's token, then the picture path, then a fixed suffix; with no
        // picture path, no load starts.
        if (StringUtils.isNotEmpty(product.getDefaultPic()))
            ImageLoader.getInstance().displayImage(
                    HiApplcation.getInstance().getToken() + product.getDefaultPic() + "@!600-600",
                    holder.imageView,
                    displayOptions);
        convertView.setOnClickListener(new ProductClickListener(this, product));
        return convertView;
    }

    public void resetHolder(ProductViewHolder holder) {
        if (holder.nameText != null)
            holder.nameText.setText("");
        if (holder.imageView != null)
            PhotoUtil.clearImageView(holder.imageView);
    }
}
