/*
 * Shows QR code images read from local cache files. Each item's code is hashed with MD5, and the
 * file of that name in the cache directory is loaded into the row's image view. Rows are reused
 * through a QRCodeHolder tag, and resetHolder clears the old bitmap and background before each
 * rebind. The background colour marks items by their status.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.QRCode;
import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 二维码底图适配
 */
public class QRCodeAdapter extends
        BaseListAdapter<QRCode> {


    /**
     * The white QR background is the placeholder for loading, for an empty URI and on failure.
     * Images are cached in memory only; disk caching is off because the source is already a local
     * file.
     */
    private DisplayImageOptions imageOptions;

    public QRCodeAdapter(Context context, List<QRCode> data) {
        super(context, data);
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.qr_code_bg_white)
                .showImageForEmptyUri(R.drawable.qr_code_bg_white)
                .showImageOnFail(R.drawable.qr_code_bg_white).cacheInMemory(true).cacheOnDisk(false)
                .considerExifParams(true).build();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        QRCode item = data.get(position);
        QRCodeHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.merchants_qr_code_item, null);
            holder = new QRCodeHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (QRCodeHolder) convertView.getTag();
            resetHolder(holder);
        }

        // Relies on the image having been written earlier under the MD5 of the code. If the file
        // is missing, the failure placeholder is shown.
        ImageLoader.getInstance().displayImage("file://" + CacheUtil.getCacheDir() + MD5Util.md5(item.getCode()), holder.image, imageOptions);

        // Status 2 gets the blue background, and any other status gets the white one.
        if (2 == item.getStatus()) {
            holder.image.setBackgroundResource(R.color.bord_blue);
        } else {
            holder.image.setBackgroundResource(R.color.qr_code_bg_white);
        }

        return convertView;
    }

    /**
     * Both the bitmap and the background are reset because createItemView sets both on every bind.
     */
    private void resetHolder(QRCodeHolder holder) {
        holder.image.setImageBitmap(null);
        holder.image.setBackgroundResource(android.R.color.transparent);
    }


}
