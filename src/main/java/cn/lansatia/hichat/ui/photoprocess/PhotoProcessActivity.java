/*
 * Edits a photo with GPU filters and stickers, then returns a path through the activity result.
 * onCreate reads the path, and for type 1 a position to echo back, and leaves size-dependent setup
 * to PhotoLayoutListener, which loads and sizes the bitmap, builds both adapters and sets ready.
 * The two tabs share one horizontal list whose adapter and item listener are swapped. Saving
 * either returns the original path unchanged or composes the filtered image with its stickers and
 * writes it on the thread pool, with onSaveResult finishing the activity.
 */
package cn.lansatia.hichat.ui.photoprocess;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.StickerEntity;
import cn.lansatia.hichat.common.handler.PhotoProcessHandler;
import cn.lansatia.hichat.common.task.SaveBitmapTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.FilterAdapter;
import cn.lansatia.hichat.ui.adapter.StickerAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.photoprocess.PhotoSticker.StickerManager;
import cn.lansatia.hichat.ui.photoprocess.PhotoSticker.StickerView;
import cn.lansatia.hichat.ui.photoprocess.filter.FilterCatalog;
import cn.lansatia.hichat.ui.photoprocess.filter.FilterItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import it.sephiroth.android.library.widget.HListView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class PhotoProcessActivity extends BaseActivity {
    private Bitmap bitmap;
    
    private LinearLayout filterTabLayout;
    private LinearLayout stickerTabLayout;
    private TextView filterTab;
    private TextView stickerTab;
    private View filterIndicator;
    private View stickerIndicator;
    private RelativeLayout container;
    /**
     * Shared with FilterItemClickListener, which sets the chosen filter on it, and read back when
     * saving.
     */
    GPUImageView imageView;
    /**
     * One horizontal list serves both tabs; showFilters and showStickers swap its adapter and
     * click listener.
     */
    HListView listView;
    List<FilterItem> filters;
    List<StickerEntity> stickers;
    
    FilterAdapter filterAdapter;
    StickerAdapter stickerAdapter;
    /**
     * Holds the sticker state drawn into the saved image. It is released on each path here that
     * finishes the activity.
     */
    StickerManager stickerManager = new StickerManager();
    
    
    StickerView stickerView;
    
    private String path;
    private PhotoProcessHandler saveHandler;
    private Dialog loadingDialog;
    /**
     * When type is 1, onCreate reads the "pos" extra, and each result Intent echoes it back.
     */
    private int type;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_process);
        path = getIntent().getStringExtra("path");
        type=getIntent().getIntExtra("type", 0);
        if(type==1){
        	position=getIntent().getIntExtra("pos", 0);
        }
        setupHeader();
        setupViews();
        
        // Views have no size yet in onCreate, so setup that needs heights waits for the first
        // global layout.
        ViewTreeObserver vto = listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new PhotoLayoutListener(this));

        saveHandler = new PhotoProcessHandler(this);
    }
    
    private void setupHeader(){		  
    	showRightTextHeader("", R.string.btn_photo_process_save, 
    			new SaveClickHandler(this), R.color.sharequan_green);
    }
    
    private void setupViews(){
    	container = (RelativeLayout) findViewById(R.id.container);
        imageView = (GPUImageView) findViewById(R.id.image_holder);
        listView = (HListView) findViewById(R.id.list_view);
        filterTabLayout = (LinearLayout) findViewById(R.id.tab_filter);
        stickerTabLayout = (LinearLayout) findViewById(R.id.tab_sticker);
        filterTabLayout.setOnClickListener(new FilterTabClickListener(this));
        stickerTabLayout.setOnClickListener(new StickerTabClickListener(this));
        filterTab = (TextView) findViewById(R.id.tv_filter);
        stickerTab = (TextView) findViewById(R.id.tv_sticker);
        filterIndicator = findViewById(R.id.indicator_filter);
        stickerIndicator = findViewById(R.id.indicator_sticker);
    }

    /**
     * Stays false until PhotoLayoutListener finishes setup. Both tab listeners ignore clicks until
     * then, while the adapters are still null.
     */
    boolean ready = false;
    void setupImageView(int height) {
        new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        
        // Requests a bitmap scaled for a 3:4 box based on the given height: a height of 800 passes
        // 600 and 800.
        bitmap = PhotoUtil.loadScaledBitmap(this.path, height * 3 / 4, height, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            try {
                // pad odd dimensions to even ones
                if(bitmap.getWidth() % 2 == 1 || bitmap.getHeight() % 2 == 1) {
                    // A 599 by 800 bitmap gets a 600 by 800 copy. The extra column stays
                    // transparent because the canvas is cleared to alpha 0 and the original is
                    // drawn at the top-left.
                    Bitmap newbp = Bitmap.createBitmap(
                            bitmap.getWidth() % 2 == 0 ? bitmap.getWidth() : (bitmap.getWidth() + 1),
                            bitmap.getHeight() % 2 == 0 ? bitmap.getHeight() : (bitmap.getHeight() + 1),
                            Bitmap.Config.ARGB_8888
                    );
                    Canvas canvas = new Canvas(newbp);
                    canvas.drawARGB(0, 0, 0, 0);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    if(bitmap != null){
                        bitmap.recycle();
                    }
                    bitmap = newbp;
                }
            } catch (OutOfMemoryError e) {
                // If padding runs out of memory, the bitmap is dropped and the sizing below falls
                // back to the container's size.
                if(bitmap != null) {
                    bitmap.recycle();
                }
                bitmap = null;
            }
        }
        
        // Without a bitmap, the container's own size decides the aspect ratio.
        int w = container.getWidth(), h = container.getHeight();
        if (bitmap != null) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }
        int iw, ih;
        int mw = height * 3 / 4;
        // Landscape images take the 3:4 width and keep their ratio, and other images take the full
        // height. With a height of 800, a 1000 by 500 bitmap gets 600 by 300 and a 600 by 900 one
        // gets 533 by 800, because integer division drops the remainder.
        if (w > h) {
            iw = height * 3 / 4;
            ih = h * iw / w;
        }
        else {
            ih = height;
            iw = w * ih / h;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iw, ih);
        imageView.setLayoutParams(lp);
        imageView.setImage(bitmap);
        // The sticker view gets the same computed size as the image view. It is added to the
        // container after the image view, so it is drawn above it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_photo_process_overlay, null);
        stickerView = (StickerView) view.findViewById(R.id.sticker_view);
        
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(iw, ih);
        stickerView.setLayoutParams(lps);
        container.addView(stickerView);
        
    }

    void setupFilters(int width) {
        // PhotoLayoutListener passes the list view's height here as width, and the bitmap passed
        // on may be null after a failed load.
        filters = FilterCatalog.INSTANCE.buildItems();

        filterAdapter = new FilterAdapter(this, filters, bitmap, width);
        
    }
    
    void setupStickers(int width) {
        stickers = stickerManager.loadStickers();

        stickerAdapter = new StickerAdapter(this, stickers, width);
    }

    final void showFilters() {
        // This check skips re-binding when the filter tab is already shown. Because currentTab
        // starts at -1, the first call always binds.
        if (currentTab != 0) {
            listView.setDividerWidth(DensityUtil.dpToPx(12f));
            listView.setAdapter(filterAdapter);
            listView.setOnItemClickListener(new FilterItemClickListener(this));
            filterTab.setTextColor(getResources().getColor(R.color.photosticker_current));
            filterIndicator.setBackgroundColor(getResources().getColor(R.color.photosticker_current));
            stickerTab.setTextColor(getResources().getColor(R.color.photosticker_not_current));
            stickerIndicator.setBackgroundColor(getResources().getColor(R.color.sharequan_green));
            currentTab = 0;
            
        }
    }

    final void showStickers() {
        if (currentTab != 1) {
            listView.setDividerWidth(DensityUtil.dpToPx(0f));
            listView.setAdapter(stickerAdapter);
            listView.setOnItemClickListener(new StickerItemClickListener(this));
            filterTab.setTextColor(getResources().getColor(R.color.photosticker_not_current));
            filterIndicator.setBackgroundColor(getResources().getColor(R.color.sharequan_green));
            stickerTab.setTextColor(getResources().getColor(R.color.photosticker_current));
            stickerIndicator.setBackgroundColor(getResources().getColor(R.color.photosticker_current));
            currentTab = 1;
        }
    }
    final void saveImage() {
        // With no sticker selected (-1) and filter index 0 selected, the original path is returned
        // without composing or writing a new file.
        if (stickerAdapter.getSelectedPosition() == -1 && filterAdapter.getSelectedIndex() == 0) {
            Intent data = new Intent();
            if(type==1){
            	data.putExtra("pos", position);
            }
            data.putExtra("path", this.path);
            setResult(RESULT_OK, data);
            stickerManager.release();
            ActivityStack.getInstance().finishActivity(this);
            return;
        }
        
        try {
        	// The output uses the image view's on-screen size rather than the source bitmap's, so
        	// stickers placed over the view line up.
        	Bitmap bp = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        	Canvas canvas = new Canvas(bp);
        	RectF r=new RectF(0,0,imageView.getWidth(), imageView.getHeight());
        	
        	try {
        		// If imageView.b() is interrupted or runs out of memory, the unfiltered source
        		// bitmap is drawn in its place.
        		canvas.drawBitmap(this.imageView.b(), null, r, null);
        	} catch (InterruptedException | OutOfMemoryError e) {
        		e.printStackTrace();
        		canvas.drawBitmap(this.bitmap, null, r, null);
        	}
        	// Stickers are drawn after the photo, so they sit on top in the saved image.
        	this.stickerManager.draw(canvas, stickerView);
        	showLoading();
        	// The file is written on the thread pool under the filter directory below
        	// HiConfig.rootDir, and saveHandler receives the outcome.
        	ThreadPool.execute(new SaveBitmapTask(saveHandler, bp, HiConfig.rootDir + "/filter/"));
        } catch (OutOfMemoryError e) {
        	// If even the output bitmap cannot be allocated, the activity finishes with the
        	// original path, as if nothing had changed.
        	Intent data = new Intent();
            if(type==1){
            	data.putExtra("pos", position);
            }
            data.putExtra("path", this.path);
            setResult(RESULT_OK, data);
            stickerManager.release();
            ActivityStack.getInstance().finishActivity(this);
        }
    }
    
    private void showLoading() {
    	loadingDialog = DialogUtil.createLoadingDialog(this, "");
    	loadingDialog.show();
    }
    
    /**
     * A result of 0 or a blank path shows a failure toast and keeps the activity open. Otherwise
     * the new path is returned the same way as the unchanged case in saveImage.
     */
    public void onSaveResult(int result, String path) {
        if (loadingDialog != null) {
        	DialogUtil.dismissDialog(loadingDialog); 
        }
        if (result == 0 || StringUtils.isBlank(path)) {
        	ToastUtil.INSTANCE.showToastRes(R.string.toast_photo_process_fail);
        } else {
        	Intent data = new Intent();
            if(type==1){
            	data.putExtra("pos", position);
            }
            data.putExtra("path", path);
            setResult(RESULT_OK, data);
            stickerManager.release();
            ActivityStack.getInstance().finishActivity(this);
        }
    }


    /**
     * -1 means no tab has been bound yet, which differs from both tab indices 0 and 1.
     */
    private int currentTab = -1;

}
