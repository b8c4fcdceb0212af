/*
 * Shows channel adverts as centre-cropped images in a ViewPager, and a tap on one opens a channel
 * topic, a web page or the points mall. getCount reports ten times the advert count, and
 * instantiateItem maps each page index back to an advert with a modulo, so the pages cycle through
 * the adverts. Every image URL is the application token followed by the advert's image path. All
 * images share one set of display options built in the constructor.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.EntranceType;
import cn.lansatia.hichat.common.entity.ChannelAdvertisement;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.TopicActivity;
import cn.lansatia.hichat.ui.WebViewActivity;
import cn.lansatia.hichat.ui.pointsmall.ProductsActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdvertPagerAdapter extends PagerAdapter {
    Context context;
    private List<ChannelAdvertisement> adverts;
    /**
     * Applied to every page image; one instance is shared by all pages.
     */
    private LinearLayout.LayoutParams layoutParams;
    DisplayImageOptions displayOptions;

    public AdvertPagerAdapter(Context context, LinearLayout.LayoutParams layoutParams, List<ChannelAdvertisement> adverts) {
        this.adverts = adverts;
        this.context = context;
        this.layoutParams = layoutParams;
        // Shared by all pages: a placeholder colour while loading, for an empty URI and on
        // failure, with memory and disk caching.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.image_placeholder_bg)
                .showImageForEmptyUri(R.color.image_placeholder_bg)
                .showImageOnFail(R.color.image_placeholder_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    // the adverts are repeated so the pager can keep being swiped
    @Override
    public int getCount() {
        // Example: three adverts give 30 pages, and page 7 shows advert 7 % 3 = 1. An empty list
        // gives no pages.
        return adverts.size() * 10;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's image view itself as the key, so identity comparison
        // matches a key to its view.
        return view == object;
    }

    /**
     * Removes the view that instantiateItem added for this page.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView advertImgView = new ImageView(context);

        advertImgView.setLayoutParams(layoutParams);
        advertImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Guards the modulo below against division by zero; without adverts the page is a bare
        // image view with no click handler.
        if (adverts.size() > 0) {
            final ChannelAdvertisement advertisement = adverts.get(position % adverts.size());
            ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + advertisement.getImgUrl(), advertImgView, displayOptions, null);
            advertImgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advertisement != null) {
                        // A channel advert opens the topic screen only when a channel is attached.
                        // The channel id is passed as a string.
                        if (advertisement.getType() == EntranceType.CHANNEL.getValue() && advertisement.getChannel() != null) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("channelName", advertisement.getChannel().getName());
                            intent.putExtra("channelId", "" + advertisement.getChannel().getId());
                            intent.putExtra("channelType", advertisement.getChannel().getType());
                            intent.putExtra("isLocked", advertisement.getChannel().isLocked());
                            intent.putExtra("noPowerAlert", advertisement.getChannel().getNoPowerAlert());
                            context.startActivity(intent);
                        } else if (advertisement.getType() == EntranceType.WEBVIEW.getValue() && StringUtils.isNotEmpty(advertisement.getUrl())) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            // The current user's id is appended as a uid query only when it is
                            // non-empty; for example, URL u and id 42 give u?uid=42.
                            intent.putExtra("url", advertisement.getUrl() + (StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? "?uid=" + HiApplcation.getInstance().getCurrentUser().getId() : ""));
                            intent.putExtra("title", advertisement.getTitle());
                            context.startActivity(intent);
                        } else if (advertisement.getType() == EntranceType.MALL.getValue()) {
                            Intent intent = new Intent(context, ProductsActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        ((ViewPager) container).addView(advertImgView, 0);

        return advertImgView;
    }


}
