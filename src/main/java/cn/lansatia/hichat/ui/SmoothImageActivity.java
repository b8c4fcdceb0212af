/*
 * Shows one picture full-screen and animates it out from its thumbnail's position and size, passed
 * as the "x", "y", "width" and "height" extras. The image URL is the application token followed by
 * "pic_path", loaded by ImageLoader with disk caching only. A tap on the root layout or a back
 * press closes the screen.
 */
package cn.lansatia.hichat.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片查看
 */
public class SmoothImageActivity extends BaseActivity {

	private LinearLayout rootLayout;
	private ImageView imageView;

	/** 图片显示配置 */
	private DisplayImageOptions displayOptions;

	/** 图片x坐标 */
	private int imageX;

	/** 图片y坐标 */
	private int imageY;

	/** 图片宽度 */
	private int imageWidth;

	/** 图片高度 */
	private int imageHeight;

	private int screenOffset;

	private String picPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smooth_image);

		Bundle data = getIntent().getExtras();
		imageX = data.getInt("x", 0);
		imageY = data.getInt("y", 0);
		imageWidth = data.getInt("width", 0);
		imageHeight = data.getInt("height", 0);

		picPath = data.getString("pic_path", "");

		// Half the difference between screen height and width, e.g. 1920 and 1080 give (1920 −
		// 1080) / 2 = 420 px; used as the target y of the enter animation.
		screenOffset = (screenHeight - screenWidth) / 2;

		imageView = (ImageView) findViewById(R.id.smooth_image);
        displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)
            .showImageForEmptyUri(R.drawable.ic_picture_loading)
            .showImageOnFail(R.drawable.ic_picture_loading)
            .cacheInMemory(false)
            .cacheOnDisk(true).considerExifParams(true).build();
		// On loading, an empty path or failure, the same placeholder drawable is shown.
		ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + picPath,
				imageView, displayOptions, null);

		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        rootLayout.setOnClickListener(new SmoothImageCloseListener(this));

		playEnterAnimation(imageView, imageX, 0, imageY, screenOffset,
				imageWidth, imageHeight);
	}

	/**
	 * Only x is animated, from x1 to x2 over 300 ms; SmoothImageAnimatorListener receives x1, y2,
	 * y1 and width in that order and applies each update to view.
	 */
	private void playEnterAnimation(final View view, int x1, int x2, int y1,
			int y2, int width, int height) {
		ValueAnimator animator = ValueAnimator.ofInt(x1, x2);
		animator.addUpdateListener(new SmoothImageAnimatorListener(this, x1, y2,
				y1, width, view));
		animator.setDuration(300L).start();
	}

	@Override
	public void onBackPressed() {
		// Instead of calling super, every open instance of this class is finished through
		// ActivityStack and the exit transition becomes smooth_img_out.
		ActivityStack.getInstance().finishAllOfClass(SmoothImageActivity.class);
		overridePendingTransition(0, R.anim.smooth_img_out);
	}

}
