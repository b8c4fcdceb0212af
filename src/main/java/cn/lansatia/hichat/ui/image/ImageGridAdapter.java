package cn.lansatia.hichat.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ImageSource;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageGridAdapter extends BaseListAdapter<String> {
    
    /**
     * Fade-in listener attached only to server image loads.
     */
    private ImageLoadingListener imageListener = new SeenImageListener();
    /**
     * Compared with ImageSource values to choose how to load a URL; any other value loads nothing.
     */
    private int sourceType;
    DisplayImageOptions displayOptions;
    /**
     * Resource shown in empty-entry cells once the loader finishes with the fixed drawable.
     */
    int placeholderRes;
    /**
     * 1 gives three columns; any other value gives four.
     */
    private int gridType = 1;
    
    private boolean showDelete = false;
    /**
     * Kept so delete clicks can check whether the host is the publishing screen.
     */
    Context hostContext;
    private int screenWidth;
    
    /**
     * Viewing constructor: no delete buttons, and thumbnails are cached in memory.
     */
    public ImageGridAdapter(Context context, List<String> list, int sourceType, int placeholderRes, int screenWidth, int gridType) {
        super(context, list);
        this.sourceType = sourceType;
        this.displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.color.placeholder)
        .showImageForEmptyUri(R.color.placeholder)
        .showImageOnFail(R.color.placeholder)
        .cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .extraForDownloader(new ImageSize(200, 200))
                .build();
       
        this.placeholderRes = placeholderRes;
        this.showDelete = false;
        this.hostContext = context;
        this.screenWidth = screenWidth;
        this.gridType = gridType;
    }
    
    /**
     * Editing constructor: the same options but with memory caching off, and delete buttons shown
     * as requested.
     */
    public ImageGridAdapter(Context context, List<String> list, int sourceType, int placeholderRes, boolean showDelete, int screenWidth, int gridType) {
        super(context, list);
        this.sourceType = sourceType;
        this.displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.color.placeholder)
        .showImageForEmptyUri(R.color.placeholder)
        .showImageOnFail(R.color.placeholder)
        .cacheInMemory(false).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .extraForDownloader(new ImageSize(200, 200))
                .build();
       
        this.placeholderRes = placeholderRes;
        this.showDelete = showDelete;
        this.hostContext = context;
        this.screenWidth = screenWidth;
        this.gridType = gridType;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when entries are removed.
        return i;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        // Holder pattern: a new cell inflates its views and tags them. A recycled cell reuses them
        // and clears the old bitmap so the previous thumbnail does not show while the new one
        // loads.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.detail_grid_image, parent, false);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.grid_image_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.grid_image_delete);
            
            convertView.setTag(holder);
          } else {
              holder = (ViewHolder) convertView.getTag();
              holder.thumbView.setImageBitmap(null);
          }
        
        String url = this.data.get(position);
        
        if (showDelete) {
          holder.deleteButton.setVisibility(View.VISIBLE);
          // A fresh listener on each bind captures the current position, which stays correct after
          // removals shift the entries.
          holder.deleteButton.setOnClickListener(new DeleteItemClickListener(this, position));
        } else {
          holder.deleteButton.setVisibility(View.GONE);
        }

        holder.thumbView.setVisibility(View.VISIBLE);
        // Three columns for grid type 1, four otherwise.
        if(gridType == 1) {
         // For example, with screenWidth 1080 and dpToPx(32) returning 96, each side is (1080 -
         // 96) / 3 = 328 px.
         int height = (screenWidth - DensityUtil.dpToPx(15 + 17))/3;
         holder.thumbView.setLayoutParams(new RelativeLayout.LayoutParams(height, height));
        } else {
           // With screenWidth 1080 and 153 px for the 51 dp margin, each side is (1080 - 153) / 4
           // = 231 px after integer division.
           int height = (screenWidth - DensityUtil.dpToPx(15 + 36))/4;
           holder.thumbView.setLayoutParams(new RelativeLayout.LayoutParams(height, height));
        }
        if (StringUtils.isNotEmpty(url)) {
            // Server paths are appended to the application token. A sourceType matching neither
            // case leaves the cell without a load.
            if (sourceType == ImageSource.SERVERIMAGE.getValue()) {
                    ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + url, holder.thumbView, displayOptions, imageListener);
            } else if (sourceType == ImageSource.LOCALIMAGE.getValue()) {
                ImageLoader.getInstance().displayImage("file://" + url, holder.thumbView, displayOptions);
            }
        } else {
            // Empty entries never show a delete button.
            holder.deleteButton.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("drawable://2130837571", holder.thumbView, displayOptions, new PlaceholderLoadListener(this));
            // The empty cell is hidden at position 6 when the list has more than one entry, or at
            // position 0 when the list has only one entry. With seven entries, for example, the
            // seventh cell disappears.
            if (data.size() > 1) {
                if (position == 6) {
                    holder.thumbView.setVisibility(View.GONE);
                }
            } else {
                if (position == 0) {
                    holder.thumbView.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }
}
