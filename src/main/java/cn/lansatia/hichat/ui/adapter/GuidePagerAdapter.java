/*
 * Pages through a fixed list of guide views supplied by the caller. A view is added to the pager
 * when its page is instantiated and removed when it is destroyed. Each instantiated page then has
 * its images loaded by position from drawable resources through the shared image loader. Pages 0
 * to 2 show a picture plus a word image in the second slot, and page 3 uses the third slot
 * instead.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lansatia.hichat.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * viewpager适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

	private Context context;

	/** 界面列表 **/
	private List<View> views;

	/** 图片加载配置 **/
    DisplayImageOptions imageOptions;


	public GuidePagerAdapter(Context context, List<View> views) {
		this.views = views;
		this.context = context;
		
		// Caches decoded images in memory but not on disk, and honors EXIF orientation.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * The object handed out by instantiateItem is the page view itself, so it can be removed
	 * directly.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		// Views are reused from the list rather than inflated, so the list needs one view for each
		// page index.
		View view = views.get(arg1);
		arg0.addView(view, 0);

		// 绑定图片
		bindGuideImages(view, arg1);

		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the view as its own key.
		return (arg0 == arg1);
	}

	private void bindGuideImages(View view, int pageIndex) {

		ImageView iv1 = (ImageView) view.findViewById(R.id.activity_guide_item_imgv1);
		ImageView iv2 = (ImageView) view.findViewById(R.id.activity_guide_item_imgv2);
		ImageView iv3 = (ImageView) view.findViewById(R.id.activity_guide_item_imgv3);

		// Positions above 3 match no case and leave the images untouched. Every page toggles both
		// optional slots, so a reused view never shows both at once.
		switch (pageIndex) {
		case 0:
			iv3.setVisibility(View.GONE);
			iv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_guide_01, iv1, imageOptions);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_guide_word_01, iv2, imageOptions);
			break;
		case 1:
			iv3.setVisibility(View.GONE);
			iv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_guide_02, iv1, imageOptions);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_guide_word_02, iv2, imageOptions);
			break;
		case 2:
			iv3.setVisibility(View.GONE);
			iv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_guide_03, iv1, imageOptions);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_guide_word_03, iv2, imageOptions);
			break;
		case 3:
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_guide_04, iv1, imageOptions);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_guide_word_04, iv3, imageOptions);
			break;
		}

	}
}
