/*
 * Pages through QR code images in a ViewPager. instantiateItem inflates a fresh page for each
 * position, loads the locally cached image named by the MD5 of the item's code, and adds the page
 * to the container. The page view itself is the key object: isViewFromObject compares it by
 * identity and destroyItem removes it. Pages are never recycled, so no holder reset is needed.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.QRCode;
import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.common.util.MD5Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QRCodePagerAdapter extends PagerAdapter {


    private DisplayImageOptions imageOptions;
    /**
     * May be null, in which case getCount reports zero pages.
     */
    private List<QRCode> qrCodes;
    private Context context;

    public QRCodePagerAdapter(Context context, List<QRCode> qrCodes) {
        this.qrCodes = qrCodes;
        this.context = context;
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.qr_code_bg_white)
                .showImageForEmptyUri(R.drawable.qr_code_bg_white)
                .showImageOnFail(R.drawable.qr_code_bg_white).cacheInMemory(true).cacheOnDisk(false)
                .considerExifParams(true).build();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QRCode item = qrCodes.get(position);

        View view = LayoutInflater.from(context).inflate(R.layout.merchants_qr_code_item_pager, null);
        QRCodePagerHolder holder = new QRCodePagerHolder(this);
        holder.image = (ImageView) view.findViewById(R.id.image);
        ImageLoader.getInstance().displayImage("file://" + CacheUtil.getCacheDir() + MD5Util.md5(item.getCode()), holder.image, imageOptions);

        // The page is inserted at index 0. The pager matches pages by the returned object, not by
        // child order.
        container.addView(view, 0);

        return view;
    }

    @Override
    public int getCount() {
        return qrCodes == null ? 0 : qrCodes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Casts the container to ViewPager, so this adapter must only be attached to a ViewPager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


}
