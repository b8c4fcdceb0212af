package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.ClipImageLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * 图片裁剪界面
 */
public class ClipImageActivity extends BaseActivity {
	
	ClipImageLayout clipLayout;
	DisplayImageOptions displayOptions;
    private String imagePath;
    private String filePath;
    
    Boolean savedFlag = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_clip_image);
		
		// Both caches are off, EXIF orientation is applied, and RGB_565 uses two bytes per pixel.
		// An 800x800 ImageSize is passed as the downloader extra.
		displayOptions=new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).extraForDownloader(new ImageSize(800, 800)).build();
		
		showDoubleImageHeaderWithListeners("", R.drawable.back, 
				new ClipImageCancelListener(this), new ClipImageConfirmListener(this));
		
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("imagePath");
		filePath = intent.getStringExtra("filePath");
		
		ImageLoader.getInstance().loadImage("file://" + imagePath, displayOptions, new ClipImageLoadListener(this));
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Returns null for a null bitmap; otherwise the 12-digit yyMMddHHmmss timestamp becomes the
	 * file name and the returned path is filePath plus that name. The path is joined without a
	 * separator, so filePath must end with one, as the directories GalleryActivity passes do. The
	 * bitmap is recycled after saving, so the caller must not use it again.
	 */
	String saveBitmap(Bitmap bmp){
		if(bmp==null) return null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		String dateStr = sdf.format( new Date());
        UserPrefs.getInstance(this).putString("hpic", dateStr);
		PhotoUtil.saveCompressedJpeg(filePath, dateStr, bmp, 0.5f, true);
		if(bmp!=null&&!bmp.isRecycled())  bmp.recycle();
		return filePath+dateStr;
	}
}
