package cn.lansatia.hichat.ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.base.BaseFragment;
import cn.lansatia.hichat.ui.image.zoom.ZoomAttacher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ImageDetailFragment extends BaseFragment {
    
    /**
     * Set only through newInstance; every caller checks it for null before firing.
     */
    TapListener tapListener;
    String imageUrl;
    ImageView imageView;
    ProgressBar progressBar;
    private ImageCallback callback = null;
    WebView webView;
    /**
     * 1 means a local file path and anything else a remote URL; it comes from the "type" argument
     * and defaults to 0.
     */
    private int imageType;
    ZoomAttacher photoAttacher;
    private ImageView retryButton;
    private TextView retryText;
    /**
     * Screen density from the display metrics. Load listeners divide screen pixels by it; it stays
     * 1.0 until onCreate runs.
     */
    double density = 1.0;

    /**
     * Loader options shared by both load paths: the background colour shows while loading, for
     * empty URIs and on failure. Images are cached in memory and on disk, follow EXIF orientation,
     * are scaled exactly and are decoded as RGB_565. The second extraForDownloader call replaces
     * the ImageSize passed first, so the downloader receives 0.25.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.base_app_bg_color)
            .showImageForEmptyUri(R.color.base_app_bg_color).showImageOnFail(new ColorDrawable(HiApplcation.getInstance().getResources().getColor(R.color.base_app_bg_color)))
            .cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
            .extraForDownloader(new ImageSize(800, 800)).extraForDownloader(0.25).build();

    /**
     * The URL and type go into the arguments bundle, but the tap listener lives only in a field. A
     * fragment rebuilt from its arguments alone therefore has no tap listener.
     */
    public static ImageDetailFragment newInstance(String imageUrl, int type, TapListener tapListener) {
        final ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("type", type);
        f.setArguments(args);
        f.setTapListener(tapListener);
        return f;
    }

    private void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading about:blank drops the displayed page. webView is assigned in onCreateView, so
        // this relies on the view having been created.
        webView.loadUrl("about:blank");
        System.gc();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL is null and the type is 0, the remote path.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        imageType = getArguments() != null ? getArguments().getInt("type") : 0;       
        DisplayMetrics metric = new DisplayMetrics();
        // Needs an attached activity. Density is read here, before any view exists, so it is ready
        // for the load listeners.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        webView = (WebView) v.findViewById(R.id.web_view);
        imageView = (ImageView) v.findViewById(R.id.image);
        // The attacher adds zoom and tap handling to the image view. Both its tap callback and the
        // web view's touch listener end at tapListener.
        photoAttacher = new ZoomAttacher(imageView);
        webView.setOnTouchListener(new ImageTouchListener(this));
        WebSettings settings = webView.getSettings();
        // Pinch zoom in the web view without the on-screen zoom buttons.
        settings.setBuiltInZoomControls(true);  
        settings.setDisplayZoomControls(false);  
        photoAttacher.setOnImageTapListener(new PhotoTapListener(this));
        retryButton = (ImageView) v.findViewById(R.id.retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        retryText = (TextView) v.findViewById(R.id.retry_text);
        return v;
    }

    /**
     * Called by the load listeners on failure or cancel; hideRetryViews reverses it before a retry
     * reloads.
     */
    final void showRetryViews() {
        retryButton.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.VISIBLE);
    }

    final void hideRetryViews() {
        retryButton.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity exists and onCreateView has set every view that
        // loadImage touches.
        loadImage();
    }

    /**
     * Each call first resets to the placeholder with the spinner showing, so a retry starts from
     * the same state as the first load.
     */
    final void loadImage() {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.color.placeholder);
        progressBar.setVisibility(View.VISIBLE);  
        
        if (imageType == 1) {
            // Local files skip the spinner. On the remote branch the spinner stays until
            // RemoteImageLoadListener hides it.
            progressBar.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file://"+imageUrl, imageView, displayOptions, new LocalImageLoadListener(this));
        } else {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions, new RemoteImageLoadListener(this));
        }
        
    }
    
    /**
     * Left empty and without a call to the superclass, so nothing beyond the arguments is carried
     * across a state save.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }
    
    // Page that shows a local image vertically centred at the given height.
    static String buildScaledHtml(String div, double density, int height) {
        StringBuilder html = new StringBuilder();
        html.append("<html><body bgcolor='#000000'><head><meta name='viewport' content='minimum-scale=1.0'/></head><div style='width:100%;height:100%;display:table;'><span style='display:table-cell;vertical-align: middle;text-align:center;'><img src='");
        html.append("file://" + div);
        html.append("' height='" + height + "'></span></div></body></html>");
            return html.toString();
    }
    
    // Page that shows a local image vertically centred at the given width.
    static String buildWidthHtml(String div, int width) {
        // Only the width is set, so the browser derives the height from the image's aspect ratio.
        // For example, width 350 yields width='350'.
        StringBuilder html = new StringBuilder();
        html.append("<html><body bgcolor='#000000'><div style='width:100%;height:100%;display:table;'><span style='display:table-cell;vertical-align: middle;text-align:center;'><img src='");
        html.append("file://" + div);
        html.append("' width='" + width + "'></span></div></body></html>");
            return html.toString();
    }
}
