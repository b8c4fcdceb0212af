package cn.lansatia.hichat.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseActivity;

/**
 * 图片查看
 */
public class ImageBrowserWebViewActivity extends BaseActivity {

    private WebView webView;
    /**
     * Stays 1.0 until onCreate reads the display metrics. Dividing screenWidth and screenHeight by
     * it turns them into the CSS units the img attributes use.
     */
    private double displayDensity = 1.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_browser_webview);
        initHeader();

        DisplayMetrics dm = new DisplayMetrics();
        Display display = this.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        // 密度
        this.displayDensity = dm.density;
        // 图片载入
        this.webView = (WebView) this.findViewById(R.id.webview);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        this.webView.setWebChromeClient(new WebChromeClient());

        // With no "path" extra or an empty one, nothing is loaded and the WebView stays blank.
        if (StringUtils.isNotEmpty(this.getIntent().getStringExtra("path"))) {
            this.loadImage(this.getIntent().getStringExtra("path"));
        }
    }

    private void initHeader() {
        this.showEmptyImageHeader();
    }

    private void loadImage(String path) {
        String html;
        if (PhotoUtil.isLandscape(path)) {
            // For screenHeight 1920 and density 3.0, the screen is 640 units tall. With an image
            // height of 480, scale = 640 / 480 * 2 / 3 ≈ 0.889, and the height attribute becomes
            // (int)(480 * 0.889) = 426.
            double scale = ((double) (this.screenHeight / this.displayDensity)) / PhotoUtil.getImageHeight(path) * 2 / 3;
            html = this.buildHeightHtml(path, scale, (int) (PhotoUtil.getImageHeight(path) * scale));
        } else {
            // For screenWidth 1080 and density 3.0, the width is 1080 / 3 - 10 = 350, truncated to
            // int.
            html = this.buildWidthHtml(path, (int) (this.screenWidth / this.displayDensity - 10));
        }
        this.webView.loadDataWithBaseURL("", html, "text/html", null, null);
    }

    private String buildHeightHtml(String path, double scale, int height) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><body bgcolor='#000000'>");
        // Only the height variant adds this viewport meta with minimum-scale 1.0; buildWidthHtml
        // has no viewport tag.
        sb.append("<head><meta name='viewport' content='minimum-scale=1.0'/></head>");
        sb.append("<div style='width:100%;height:100%;display:table;'>");
        sb.append("<span style='display:table-cell;vertical-align: middle;text-align:center;'>");
        sb.append("<img src='file://" + path + "' height='" + height + "'>");
        sb.append("</span>");
        sb.append("</div>");
        sb.append("</body></html>");
        return sb.toString();
    }

    private String buildWidthHtml(String path, int width) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><body bgcolor='#000000'>");
        sb.append("<div style='width:100%;height:100%;display:table;'>");
        sb.append("<span style='display:table-cell;vertical-align: middle;text-align:center;'>");
        sb.append("<img src='file://" + path + "' width='" + width + "'>");
        sb.append("</span>");
        sb.append("</div>");
        sb.append("</body></html>");
        return sb.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading about:blank before destroy() clears the displayed page first.
        this.webView.loadUrl("about:blank");
        this.webView.destroy();
        System.gc();
    }
}
