/*
 * Shows a four-page introduction pager with one indicator dot per page. onCreate calls initDots,
 * which finds the four dot views and then builds the pager. The pager inflates one page per dot,
 * and only the last page is clickable, through GuideEnterClickListener. Page changes go to
 * GuidePageChangeListener. The back key is swallowed.
 */
package cn.lansatia.hichat.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.adapter.GuidePagerAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 引导界面Activity
 */
public class GuideActivity extends BaseActivity {

	private ViewPager viewPager;

	private GuidePagerAdapter pagerAdapter;
	private List<View> pages = new ArrayList<View>();

	ImageView[] dots;
	
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(false).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide);
		
		initDots();
	}
	
	/**
	 * The empty override disables back, so leaving the guide depends on the last page's click
	 * listener.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	private void initDots() {
		// The dots array length sets the number of pages built in initPager, so the four dot ids
		// and the page count must change together.
		dots = new ImageView[4];
		dots[0] = (ImageView) findViewById(R.id.iv_dot0);
		dots[1] = (ImageView) findViewById(R.id.iv_dot1);
		dots[2] = (ImageView) findViewById(R.id.iv_dot2);
		dots[3] = (ImageView) findViewById(R.id.iv_dot3);
		
		initPager();
	}

	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		pagerAdapter = new GuidePagerAdapter(this, pages);
		// The pages list is shared with the adapter, which was created before the loop filled it;
		// setAdapter comes only after all pages have been added.
		for (int i=0; i<dots.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.layout_vp_image, null, false);
			
			if (i == dots.length - 1) {
				view.setOnClickListener(new GuideEnterClickListener(this));
			}
			
			pages.add(view);
		}
		
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
