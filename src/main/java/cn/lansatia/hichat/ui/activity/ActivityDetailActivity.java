/*
 * Shows one activity's detail page in a WebView, with a booking bar and a share header. With type
 * 0 an Action from the intent is rendered at once. Any other type loads an
 * ActivityRegisterDetailVo by id through ActivityRegisterDetailTask behind a loading dialog, and
 * bindRegisterDetail then builds the same views from it. onRegisterDetailLoaded is the handler's
 * success callback. It also sets registerPending, so that onPause keeps WebView timers running
 * while the next screen is on top. The lifecycle methods pause, resume and destroy the WebView,
 * and the back key steps through web history first.
 */
package cn.lansatia.hichat.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.ActivityDetailHandler;
import cn.lansatia.hichat.common.task.ActivityRegisterDetailTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.vo.ActivityRegisterDetailVo;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.share.SharePopupWindow;

/**
 * 活动详情
 *
 */
public class ActivityDetailActivity extends BaseActivity {

	/**
	 * Chooses the data source for every view. 0 reads action, and any other value reads
	 * registerDetail, so that source must be set before initHeader, initBookButton or initWebView
	 * runs.
	 */
	public int type;
	
	WebView webView;
	
	ProgressBar progressBar;
	
	private Long activityId;
	
	Action action;

	Dialog loadingDialog7 = null;

	ActivityDetailHandler activityDetailRequest;
	
	ActivityRegisterDetailVo registerDetail;
	
	SharePopupWindow registerDetailPanel;
	
	/**
	 * Set true when a detail arrives, and reset to false in onCreate and onResume. While it is
	 * true, onPause leaves WebView timers running.
	 */
	boolean registerPending = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_layout);
		type = getIntent().getIntExtra("type", 0);
		activityDetailRequest = new ActivityDetailHandler(this);
		// Type 0 cannot proceed without the Action extra, so a missing one closes the screen
		// before any view is touched.
		if(type == 0){
			action = (Action) getIntent().getSerializableExtra("action");
			if(action == null){
				ActivityStack.getInstance().finishActivity(this);
				return;
			}
			initViews();
		}else{
			// Any other type needs an id under the key activity_id. The default -1 closes the
			// screen.
			activityId = getIntent().getLongExtra("activity_id", -1);
			if(activityId == -1){
				ActivityStack.getInstance().finishActivity(this);
				return;
			}else{
				// Offline, only a toast appears and no views are bound, because binding waits for
				// a loaded detail.
				if(!NetworkUtil.isNetworkAvailable(this)){
					ToastUtil.INSTANCE.showToastRes(R.string.network_unavailable);
				}else{
					// The back callback on the dialog is DetailDismissCallback. The dialog is
					// created only once.
					if(loadingDialog7 == null){
						loadingDialog7 = DialogUtil.createBackLoadingDialog(this, getString(R.string.loading), new DetailDismissCallback(this));
					}
					loadingDialog7.show();
					ActivityDetailHandler handler;
					if(activityDetailRequest == null){
						handler = new ActivityDetailHandler(this);
						activityDetailRequest = handler;
					}else{
						handler = activityDetailRequest;
					}
					// An empty user id is sent as null. Otherwise Long.valueOf parses it and
					// throws on non-numeric text.
					Long userId = StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())?Long.valueOf(HiApplcation.getInstance().getCurrentUser().getId()):null;
					ThreadPool.execute(new ActivityRegisterDetailTask(handler, userId, activityId));
				}
				
			}
		}
		registerPending = false;
	}
	
	/**
	 * 绑定数据
	 * @param detail
	 */
	private void bindRegisterDetail(ActivityRegisterDetailVo detail){
		// The detail must be stored before the init calls, because each of them reads
		// registerDetail when type is not 0.
		this.registerDetail = detail;
		initHeader();
		initBookButton();
		initWebView();
	}
	
	private void initViews(){
		initHeader();
		initBookButton();
		initWebView();
	}
	
	private void initHeader() {
		showDoubleImageHeaderWithListeners((type == 0?action.getName():registerDetail.getName()), R.drawable.icon_share_activity, new WebBackListener(this), new ShareActivityListener(this));
	}
	
	private void initBookButton(){
		LinearLayout bookLayout = (LinearLayout) findViewById(R.id.book_linearlayout);
		TextView bookText = (TextView) findViewById(R.id.book_text);
		// Status 1 is bookable and gets a click listener. Statuses 2 to 5 each get their own
		// greyed, non-clickable label. Any other value, for example 0 or 6, falls to the last
		// branch and reads as cancelled. For example, status 3 shows "报名截止" in gray_6 on bg_normal
		// and ignores taps.
		if((type == 0?action.getStatus() == 1:registerDetail.getStatus() == 1)){
			bookText.setText(getResources().getString(R.string.activity_booked));
			bookLayout.setBackgroundResource(R.drawable.stadium_dial_btn_bg_selector);
			bookLayout.setOnClickListener(new BookActivityListener(this));
		}else if((type == 0?action.getStatus() == 2:registerDetail.getStatus() == 2)){
			bookLayout.setClickable(false);
			bookText.setClickable(false);
			bookText.setText("活动已下架");
			bookLayout.setBackgroundResource(R.color.bg_normal);
			bookText.setTextColor(getResources().getColor(R.color.gray_6));
		}else if((type == 0?action.getStatus() == 3:registerDetail.getStatus() == 3)){
			bookText.setClickable(false);
			bookLayout.setClickable(false);
			bookText.setText("报名截止");
			bookLayout.setBackgroundResource(R.color.bg_normal);
			bookText.setTextColor(getResources().getColor(R.color.gray_6));
		}else if((type == 0?action.getStatus() == 4:registerDetail.getStatus() == 4)){
			bookText.setClickable(false);
			bookLayout.setClickable(false);
			bookText.setText(R.string.reserve_had_been_full);
			bookLayout.setBackgroundResource(R.color.bg_normal);
			bookText.setTextColor(getResources().getColor(R.color.gray_6));
		}else if((type == 0?action.getStatus() == 5:registerDetail.getStatus() == 5)){
			bookText.setClickable(false);
			bookLayout.setClickable(false);
			bookText.setText("活动已结束");
			bookLayout.setBackgroundResource(R.color.bg_normal);
			bookText.setTextColor(getResources().getColor(R.color.gray_6));
		}else{
			bookLayout.setClickable(false);
			bookText.setClickable(false);
			bookText.setText("活动已取消");
			bookLayout.setBackgroundResource(R.color.bg_normal);
			bookText.setTextColor(getResources().getColor(R.color.gray_6));
		}
	}
	
	/**
	 * 初始化web页面
	 */
	private void initWebView(){
		webView = (WebView) findViewById(R.id.web_view);
		// WebView timers are shared by all WebViews in the process, so they are resumed here in
		// case an earlier onPause stopped them.
		webView.resumeTimers();
		webView.onResume();
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.getSettings().setDisplayZoomControls(false); // 是否显示Zoom按钮
		webView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(0); // 设置背景色
		webView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
		webView.getSettings().setDefaultTextEncodingName("UTF-8");// 设置字符编码
		progressBar.setVisibility(View.VISIBLE);
	    
		// The page URL is the configured base plus "/activitys/?id=" and the id from whichever
		// source type selects.
		webView.loadUrl(AppConfig.getContactUrl()+"/activitys/?id="+(type == 0?action.getId():registerDetail.getId()));
		// The chrome client receives the activity and the progress bar shown just above is made
		// visible first.
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		webView.setWebViewClient(new ActivityWebViewClient(this));
	}
	@Override
	protected void onPause() {
		super.onPause();
		// While a registration screen is being opened, timers are left running. Otherwise they are
		// paused along with this WebView.
		if(!registerPending)
			if (webView != null)
				webView.pauseTimers();
		if (webView != null) {
			// A finishing screen loads a blank page so the old page stops before the WebView
			// pauses.
			if (isFinishing())
				webView.loadUrl("about:blank");
			webView.onPause();
		}
	}
	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy, while it still belongs to a live
		// activity.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		// Coming back to this screen ends the pending state, so later pauses stop timers again.
		registerPending = false;
		super.onResume();
		if (webView != null) {
			webView.resumeTimers();
			webView.onResume();
		}
	}
	
	
	/**
	 * The detail travels inside a Bundle through TempDataBundle, and that Bundle is put under the
	 * extra key "bundle".
	 */
	void openRegisterInfo(ActivityRegisterDetailVo detail){
		Bundle bundle = new Bundle();
		TempDataBundle.putTemporary(bundle, detail);
		Intent i = new Intent();
		i.setClass(this, ActivityRegisterInfoActivity.class);
		i.putExtra("bundle", bundle);
		startActivity(i);
	}
	
	/**
	 * With type 0 this opens the registration info screen. Otherwise it fills this screen with the
	 * loaded detail. The loading dialog closes in both cases.
	 */
	public void onRegisterDetailLoaded(ActivityRegisterDetailVo detail){
		registerPending = true;
		if(type == 0)
			openRegisterInfo(detail);
		else
			bindRegisterDetail(detail);
		dismissLoading();
	}
	
	/**
	 * Only type 1 closes the screen on failure.
	 */
	public void onLoadFailed(){
		ToastUtil.INSTANCE.showToastRes(R.string.network_error);
		dismissLoading();
		if(type == 1)
			ActivityStack.getInstance().finishActivity(this);
	}

	/**
	 * A non-empty server message is shown as a toast. As with onLoadFailed, only type 1 closes the
	 * screen.
	 */
	public void onLoadError(String msg){
		if(StringUtils.isNotEmpty(msg))
			ToastUtil.INSTANCE.showToast(msg);
		dismissLoading();
		if(type == 1)
			ActivityStack.getInstance().finishActivity(this);
	}
	
	final void dismissLoading(){
		DialogUtil.dismissDialog(loadingDialog7);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the page's own history. It reaches the default handling only when the
		// WebView has nowhere to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
