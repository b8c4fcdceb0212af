/*
 * Shows a web page from the url and title extras in a WebView with JavaScript, DOM storage, file
 * access and pinch zoom without on-screen zoom buttons. The header is an image header when the
 * new_world extra is set, or otherwise a text header with a share action. Sharing goes through
 * toggleShareMenu, which shows a bottom popup of share targets or slides it away, and share, which
 * sets the flag that onPause reads. handleAppScheme opens a screen for an app-scheme link, and
 * back can relaunch MainActivity first.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.JumpPageType;
import cn.lansatia.hichat.common.constants.SexvalType;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ShareUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.sqverify.SQVerifyStartActivity;

/**
 * 内置网页浏览器
 */
public class WebViewActivity extends BaseActivity {

	private String url;
	private String title;
	WebView webView;
	ProgressBar progressBar;
	
	PopupWindow popupWindow;
	LinearLayout menuLayout;
	View menuView;
	TranslateAnimation showAnimation;
	/**
	 * Created on the first hide and then reused, so its distance stays at the menu height measured
	 * at that first hide.
	 */
	private TranslateAnimation hideAnimation;
	
	/**
	 * True from share until the next onResume; while it is set, onPause leaves the WebView timers
	 * running.
	 */
	private boolean sharing = false;
	
	boolean backToMain = false;
	
	/**
	 * While true, toggleShareMenu neither shows nor hides the menu.
	 */
	boolean menuAnimating = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		sharing = false;
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		backToMain = getIntent().getBooleanExtra("backToMain", false);
		if (getIntent().getBooleanExtra("new_world", false)) {
			showImageHeader(title);
		} else {
			showRightTextHeaderWithListeners(title, "分享", new WebViewBackListener(this), new WebViewCloseListener(this));
		}
		initWebView();
	}

	private void initWebView() {
	    progressBar = (ProgressBar)findViewById(R.id.progressbar_title);
		webView = (WebView)findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.TRANSPARENT);
			
		webSettings.setAllowFileAccess(true);
		
		webView.loadUrl(url);
		
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setWebViewClient(new WebViewClientImpl(this));
	}
	
	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the superclass teardown runs.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers applies to every WebView in the process, and it is skipped while a share is
		// in progress.
		if (!sharing) {
			webView.pauseTimers();
		}
		if (isFinishing()){
			// When finishing, timers are paused regardless of sharing, and loading about:blank
			// stops the current page.
			webView.pauseTimers();
			webView.loadUrl("about:blank");
		}
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from a share clears the flag, so the next pause stops the timers again.
		sharing = false;
		webView.resumeTimers();
		webView.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// With backToMain set, MainActivity is started with refresh_type 2 and the notify extras
		// passed through, with NONE as the default type; normal back handling still runs
		// afterwards.
		if (backToMain) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("refresh_type", 2);
			intent.putExtra("MainNotifyType", getIntent().getIntExtra("MainNotifyType", JumpPageType.NONE.getCode()));
			intent.putExtra("notifyObject", getIntent().getSerializableExtra("notifyObject"));
			startActivity(intent);
		}
		super.onBackPressed();
	}
	
	void share(String text) {
		// Empty text is ignored, and the sharing flag stays unchanged.
		if (StringUtils.isEmpty(text)) {
			return;
		}
		sharing = true;
		
		ShareUtil.share(this, text, "#来自ExampleApp#", title, null, url, new WebViewShareListener(this));
	}
	
	protected void showShareMenu() {

		menuView = getLayoutInflater().inflate(R.layout.topic_detail_menu, null, false);
		// Each call inflates a new menu into a full-screen focusable popup shown at the bottom.
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		menuLayout = (LinearLayout) menuView.findViewById(R.id.topic_detail_menu);

		Button cancelbtn = (Button) menuView.findViewById(R.id.cancelbtn);
		cancelbtn.setOnClickListener(new WebViewCloseClickListener(this));
		menuView.findViewById(R.id.wechat).setOnClickListener(new ShareWechatClickListener(this));
		menuView.findViewById(R.id.wechatmoments).setOnClickListener(new ShareMomentsClickListener(this));
		menuView.findViewById(R.id.qzone).setOnClickListener(new ShareQzoneClickListener(this));
		menuView.findViewById(R.id.sina).setOnClickListener(new ShareSinaWeiboClickListener(this));
		menuView.findViewById(R.id.qq).setOnClickListener(new ShareQqClickListener(this));
		
		menuView.setOnTouchListener(new WebViewTouchListener(this));
		
		popupWindow.showAtLocation(menuView, Gravity.BOTTOM, 0, 0);
		
		menuView.getViewTreeObserver().addOnGlobalLayoutListener(new WebViewLayoutListener(this));
	
	}
	
	final void toggleShareMenu() {
		// There are three cases. With no popup or a hidden one, a new menu is shown. While an
		// animation runs, nothing happens. With the popup showing, the menu slides out. For
		// example, a second tap during the hide is ignored.
		if (popupWindow == null || !popupWindow.isShowing() || menuAnimating) {
			if (!menuAnimating) {
				showShareMenu();
			}
			return;
		}
		if (hideAnimation == null) {
			// Slides the menu down by its own height over 300 ms, with no repeat.
			hideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, menuLayout.getHeight());
			hideAnimation.setRepeatCount(0);
			hideAnimation.setDuration(300);
		}
		menuLayout.startAnimation(hideAnimation);
		hideAnimation.setAnimationListener(new WebViewAnimationListener(this));
	}
	
	/**
	 * 处理应用内协议链接，协议头后的第一个字符为动作类型
	 */
	boolean handleAppScheme(String url) {
		// A link that is exactly the scheme prefix returns false. For a longer link, only the
		// single character right after the prefix is parsed as the action.
		if (StringUtils.isNotEmpty(url) && url.startsWith("lansatia://")) {
			int len = "lansatia://".length();
			if (url.length() <= len) {
				return false;
			}
			String action = url.substring(len, len + 1);
			if (StringUtils.isEmpty(action)) {
				return false;
			} else {
				int code = ParseUtil.parseIntOrDefault(action);
				// Only the action code equal to SEXVAL_TEST opens SQVerifyStartActivity and
				// reports the link as handled; every other action returns false.
				if (code == SexvalType.SEXVAL_TEST.getCode()) {
					startActivity(new Intent(this, SQVerifyStartActivity.class));
					return true;
				}
			}
		}
		return false;
	}
}
