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

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;

/**
 * One pager page. The image loads into a zoomable ImageView, and a load listener can switch to a
 * WebView page for the same file. imageType 1 means a local file path; otherwise the URL is used
 * as given.
 */
public class ImageDetailFragment extends BaseFragment {
    
    TapListener tapListener;
    String imageUrl;
    ImageView imageView;
    ProgressBar progressBar;
    private ImageCallback callback = null;
    WebView webView;
    private int imageType;
    ZoomAttacher photoAttacher;
    private ImageView retryButton;
    private TextView retryText;
    double density = 1.0;

    private d_2 displayOptions = new f_2().b(R.color.base_app_bg_color)
            .c(R.color.base_app_bg_color).a(new ColorDrawable(HiApplcation.getInstance().getResources().getColor(R.color.base_app_bg_color)))
            .a(true).d(true).c(true).a(com.d.a.b.a.f.EXACTLY).a(Bitmap.Config.RGB_565)
            .a(new com.d.a.b.a.g(800, 800)).a(0.25).a();

    /**
     * The URL and type travel in the argument bundle, but the tap listener only lives in a field.
     * A recreated instance has no listener, which is why every use null-checks it.
     */
    public static ImageDetailFragment newInstance(String imageUrl, int type, TapListener tapListener) {
        final ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("type", type);
        f.b(args);
        f.setTapListener(tapListener);
        return f;
    }

    private void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public void o() {
        super.o();
        // Swaps in an empty page so the WebView lets go of the image page it held.
        webView.loadUrl("about:blank");
        System.gc();
    }
    
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // Without arguments the URL is null and the type is 0, which selects the remote path.
        imageUrl = b() != null ? b().getString("url") : null;
        imageType = b() != null ? b().getInt("type") : 0;       
        DisplayMetrics metric = new DisplayMetrics();
        c().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Used to convert pixel sizes into the CSS pixels of the generated HTML pages.
        density = metric.density;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        webView = (WebView) v.findViewById(R.id.web_view);
        imageView = (ImageView) v.findViewById(R.id.image);
        photoAttacher = new ZoomAttacher(imageView);
        webView.setOnTouchListener(new ImageTouchListener(this));
        WebSettings settings = webView.getSettings();
        // Pinch zoom on the web page, with the on-screen zoom buttons hidden.
        settings.setBuiltInZoomControls(true);  
        settings.setDisplayZoomControls(false);  
        photoAttacher.setOnImageTapListener(new PhotoTapListener(this));
        retryButton = (ImageView) v.findViewById(R.id.retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        retryText = (TextView) v.findViewById(R.id.retry_text);
        return v;
    }

    final void showRetryViews() {
        retryButton.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.VISIBLE);
    }

    final void hideRetryViews() {
        retryButton.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
    }

    @Override
    public void k() {
        super.k();
    }

    @Override
    public void m() {
        super.m();
    }
    
    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        // Starts the first load. The retry button calls loadImage again later.
        loadImage();
    }

    /**
     * Resets the page to the placeholder and spinner, then starts an async load. Local loads hide
     * the spinner at once; on remote loads the listener hides it.
     */
    final void loadImage() {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.color.placeholder);
        progressBar.setVisibility(View.VISIBLE);  
        
        if (imageType == 1) {
            progressBar.setVisibility(View.GONE);
            g_2.a().a("file://"+imageUrl, imageView, displayOptions, new LocalImageLoadListener(this));
        } else {
            g_2.a().a(imageUrl, imageView, displayOptions, new RemoteImageLoadListener(this));
        }
        
    }
    
    @Override
    public void g(Bundle savedInstanceState) {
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
        StringBuilder html = new StringBuilder();
        html.append("<html><body bgcolor='#000000'><div style='width:100%;height:100%;display:table;'><span style='display:table-cell;vertical-align: middle;text-align:center;'><img src='");
        html.append("file://" + div);
        html.append("' width='" + width + "'></span></div></body></html>");
            return html.toString();
    }
}
