/*
 * Shows a web page in a WebView under a title bar, taking the address and title from the url and
 * title extras of the launching intent. The pause, resume and destroy callbacks keep the WebView's
 * timers and state in step with the activity.
 */
package cn.lansatia.hichat.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.base.BaseActivity;

public class WebView2Activity extends BaseActivity{
    WebView webView;
    private String url;
    private String title;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountweb_activity);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showImageHeaderWithListener(title, new TitleBarListener(this));
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        progressBar = (ProgressBar)findViewById(R.id.post_progress);
        webView = (WebView)findViewById(R.id.post_web_view);

        WebSettings webSettings = webView.getSettings();
        // Script and DOM storage are on so that pages relying on them work. Built-in zoom stays
        // enabled while its on-screen buttons are hidden, which leaves pinch zoom.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(url);
        webView.setWebChromeClient(new ProgressWebChromeClient(WebView2Activity.this));
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers is process-wide and pauses the timers of every WebView, which is why
        // onResume resumes them. When the activity is finishing, loading about:blank stops the
        // page's scripts and media before teardown.
        webView.pauseTimers();
        if (isFinishing()) {
            webView.loadUrl("about:blank");
        }
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, so leaving the activity takes one more press
        // than the number of pages visited.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
