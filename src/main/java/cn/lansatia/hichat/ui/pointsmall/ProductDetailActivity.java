/*
 * Shows a points-mall product, either from a Product passed in the intent or, for other launch
 * types, from a detail requested by id on ThreadPool through ProductDetailHandler. setProduct,
 * loadHtmlDetail, dismissLoadingDialog and startPendingActivity are public entry points for
 * applying loaded results. loadProductPage decides whether buying is allowed, styles the buy bar
 * and points the WebView at the product page. The attribute popup and the share sheet are inflated
 * anew on each open and closed with cached slide-out animations guarded by popupAnimating and
 * bottomAnimating. goToConfirmOrder hands the product and the attribute at selectedIndex to the
 * order confirmation screen, going through a wallet load first when points or balance are
 * negative.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.NotifyType;
import cn.lansatia.hichat.common.entity.NotifyProductDetail;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.entity.ProductAttribute;
import cn.lansatia.hichat.common.handler.ProductDetailHandler;
import cn.lansatia.hichat.common.task.LoadType;
import cn.lansatia.hichat.common.task.ProductTask;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ShareUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.CustomViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 *
 */
public class ProductDetailActivity extends BaseActivity {
	private TextView nameText;
	TextView descText;
	TextView countText;
	TextView priceText;
	ImageView pictureView;
	private ImageView minusButton;
	private ImageView plusButton;
	/**
	 * Rebuilt on every open and null until the first one, which toggleAttributePopup treats as
	 * closed.
	 */
	PopupWindow popupWindow;
	LinearLayout popupContent;
	View popupView;
	TranslateAnimation slideInAnim;
	private TranslateAnimation popupOutAnimation;
	/**
	 * Used for the attribute picture in the popup: a placeholder colour while loading, for empty
	 * URIs and on failure, cached in memory and on disk, drawn by RoundedBitmapDisplayer with
	 * radius 5.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.bg_img_default)
			.showImageForEmptyUri(R.color.bg_img_default)
			.showImageOnFail(R.color.bg_img_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(5)).build();

	/**
	 * While true, toggleAttributePopup neither opens nor closes the popup, so repeated taps cannot
	 * start a second slide-out.
	 */
	boolean popupAnimating = false;
	/**
	 * Index into product.getAttributes() of the chosen value; reset to 0 on each popup build and
	 * read by updateCountButtons and goToConfirmOrder.
	 */
	int selectedIndex = 0;
	/**
	 * Value TextViews of the current popup in attribute order; cleared on each rebuild so
	 * positions stay aligned with attribute indices.
	 */
	List<TextView> attributeViews = new ArrayList<>();
	ProductDetailHandler requestHelper;
	// 商品
	Product product;
	
	// 购买按钮
	private LinearLayout buyLayout;
	private TextView buyText;

	// WEB加载
	WebView webView;
	ProgressBar progressBar;
	
	// 分享
	View bottomView;
	/**
	 * Same life cycle as popupWindow: a new share sheet per open, and null counts as closed in
	 * toggleBottomPopup.
	 */
	PopupWindow bottomPopup;
	LinearLayout bottomContent;
	TranslateAnimation slideInAnimation;
	private TranslateAnimation bottomAnimation;
	/**
	 * Guard for the share sheet with the same meaning as popupAnimating.
	 */
	boolean bottomAnimating = false;

	
	private NotifyProductDetail notifyDetail;
	/**
	 * Launch mode from the "showDetailType" extra; DEFAULT means a whole Product arrives in the
	 * intent, any other value means only a NotifyProductDetail.
	 */
	private Integer detailType;
	/**
	 * Prepared by goToConfirmOrder and started later by startPendingActivity.
	 */
	Intent intent;
	// 跳转dialog
	Dialog dialog;
	/**
	 * Created only on launches that carry a NotifyProductDetail id, and closed by
	 * dismissLoadingDialog.
	 */
	private Dialog loadingDialog;
	
	// 系统分享页面返回true，在返回的时候不走webView.pauseTimers();
	private boolean returnedFromShare = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		requestHelper = new ProductDetailHandler(this);

		// A missing extra falls back to DEFAULT, so a plain launch is expected to carry a
		// "product" extra.
		detailType = getIntent().getIntExtra("showDetailType",
				NotifyType.DEFAULT.getValue());
		
		// Views must be bound before either branch, because loadProductPage and loadHtmlDetail use
		// buyLayout, buyText, progressBar and webView.
		initWebView();

		if (detailType == NotifyType.DEFAULT.getValue()) {
			product = (Product) getIntent().getSerializableExtra("product");

			showDoubleImageHeaderWithListeners(product.getName(),
					R.drawable.share_btn, new ProductDetailBackListener(this),
					new ProductDetailSpecClickListener(this));

			loadProductPage();
		} else {
			notifyDetail = (NotifyProductDetail) getIntent()
					.getSerializableExtra("notifyProductDetail");

			// Without an id nothing can be requested, so the screen gets an empty header and a
			// no-result toast and its WebView stays empty.
			if (notifyDetail == null || notifyDetail.getId() == null) {
				showImageHeader("");

				ToastUtil.INSTANCE.showToastRes(R.string.status_no_result);
			} else {
				showDoubleImageHeaderWithListeners(
						(StringUtils.isNotEmpty(notifyDetail.getN()) ? notifyDetail
								.getN() : ""), R.drawable.share_btn,
						new ProductDetailBackHandler(this),
						new ProductDetailAttributeClickListener2(this));

				// The dialog can be cancelled by the user; otherwise it stays up until
				// dismissLoadingDialog is called.
				loadingDialog = DialogUtil.createLoadingDialog(this,
						getString(R.string.label_submit_loading));
				loadingDialog.setCancelable(true);
				loadingDialog.show();

				// Requests the detail by notification id and current user id off the main thread;
				// requestHelper is passed in to receive the outcome.
				ThreadPool.execute(new ProductTask(notifyDetail.getId(),
						HiApplcation.getInstance().getCurrentUser().getId(),
						requestHelper, LoadType.DETAIL));
			}

		}

	}

	/**
	 * Buying is disabled when any of these holds: the product's sex value power is above the
	 * user's sex value (e.g. 3 against 2), the user's sex differs from the product's sex power
	 * while that power is not -1, or the product has no attributes. Otherwise the bar gets the
	 * clickable background and ProductDetailBuyClickListener2.
	 */
	private void loadProductPage() {
		// 当前用户类型是否满足购买
		if (ParseUtil.integerToInt(product.getSexValuePower()) > ParseUtil
				.integerToInt(HiApplcation.getInstance().getCurrentUser().getSexVal())
				|| (!HiApplcation.getInstance().getCurrentUser().getSex()
						.equals(product.getSexPower()) && ParseUtil
						.integerToInt(product.getSexPower()) != -1)
				|| product.getAttributes() == null
				|| product.getAttributes().size() <= 0) {
			// Grey background and dark grey text mark the bar as unavailable, but it still gets a
			// click listener, the same listener class the popup's close button uses.
			buyLayout.setBackgroundResource(R.color.bg_normal);
			buyText.setTextColor(getResources().getColor(
					R.color.app_color_dark_gray));

			buyLayout
					.setOnClickListener(new ProductDetailBuyNowClickListener(
							this));

		} else {
			buyLayout.setBackgroundResource(R.drawable.btn_click);
			buyLayout
					.setOnClickListener(new ProductDetailBuyClickListener2(this));

		}

		progressBar.setVisibility(View.VISIBLE);

		// The product page URL is the contact URL plus "/lansatiaShop/?id=" and the product id.
		// showShare builds the same link.
		webView.loadUrl(AppConfig.getContactUrl() + "/lansatiaShop/?id="
				+ product.getId());

		// Clients are set on every call, so each setProduct attaches fresh clients bound to this
		// activity.
		webView.setWebChromeClient(new ProductDetailWebChromeClient(this));
		webView.setWebViewClient(new ProductDetailWebViewClient(this));
	}
	
	/**
	 * 初始化webView的设置
	 */
	private void initWebView() {
		// buy button
		buyLayout = (LinearLayout) findViewById(R.id.layout_buy);
		buyText = (TextView) findViewById(R.id.txt_buy);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		webView = (WebView) findViewById(R.id.webview_content);

		// 不显示缩放工具
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDisplayZoomControls(false);
		// Pinch zoom stays on while the on-screen zoom buttons are hidden by the previous setting.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		// Colour 0 is fully transparent, so whatever is behind the WebView shows until the page
		// paints.
		webView.setBackgroundColor(0);
		webView.getSettings().setAllowFileAccess(true);
		// 设置编码
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before destroy, as the platform expects for a
		// WebView being destroyed, and this happens before super.onDestroy.
		if (webView != null) {
			if (webView.getParent() instanceof ViewGroup) {
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.destroy();
		}
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// WebView timers are shared by every WebView in the process; they keep running when the
		// pause comes from the system share screen, flagged by showShare and cleared again in
		// onResume.
		if (!returnedFromShare) {
			webView.pauseTimers();
		}
		// When the activity is finishing, timers are paused whatever the flag says and about:blank
		// replaces the page so it stops running.
		if (isFinishing()) {
			webView.pauseTimers();
			webView.loadUrl("about:blank");
		}
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset here so the next ordinary pause pauses timers again.
		returnedFromShare = false;
		webView.resumeTimers();
		webView.onResume();
	}
	
	/**
	 * Renders an HTML string with the policy URL as base, so relative links and resources resolve
	 * against it; a null or empty result only shows a failure toast.
	 */
	public void loadHtmlDetail(String result ){
		if (StringUtils.isNotEmpty(result)) {
			webView.loadDataWithBaseURL(AppConfig.getPolicyUrl(), result,
					"text/html", "UTF-8", null);
		} else {
			ToastUtil.INSTANCE.showToast("加载失败");
		}
	}

	public void dismissLoadingDialog() {
		DialogUtil.dismissDialog(loadingDialog);
	}

	/**
	 * Calling it again reloads the page and re-evaluates whether buying is allowed for the new
	 * product.
	 */
	public void setProduct(Product product) {
		this.product = product;
		// 页面数据更新
		loadProductPage();
	}

	/**
	 * Plus is disabled when the selected attribute's count has reached the product buy limit or
	 * the attribute stock, each checked only when set; e.g. limit 2 with count 2 disables it.
	 * Minus is disabled at a count of 1 or below. Only backgrounds change here; the click
	 * listeners stay attached.
	 */
	final void updateCountButtons() {
		if ((product.getBuyLimit() != null && product.getAttributes()
				.get(selectedIndex).getCount() >= product.getBuyLimit())
				|| (product.getAttributes().get(selectedIndex).getStock() != null && product
						.getAttributes().get(selectedIndex).getCount() >= product
						.getAttributes().get(selectedIndex).getStock())) {
			plusButton.setBackgroundResource(R.drawable.btn_disabled);

		} else {
			plusButton.setBackgroundResource(R.drawable.btn_normal);

		}

		if (product.getAttributes().get(selectedIndex).getCount() <= 1) {
			minusButton.setBackgroundResource(R.drawable.btn_disabled);

		} else {
			minusButton.setBackgroundResource(R.drawable.btn_normal);

		}
	}

	/**
	 * Each call inflates a new popup, so fields such as priceText, countText and plusButton always
	 * refer to the latest one. The first attribute is preselected: its price, count and
	 * description fill the header, and its picture is loaded with the "@!100-100" suffix, or the
	 * product's default picture when the attribute has none.
	 */
	protected void showAttributePopup() {
		popupView = getLayoutInflater().inflate(
				R.layout.view_product_attribute_select, null, false);
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		popupContent = (LinearLayout) popupView.findViewById(R.id.content);
		popupView.setFocusable(true);
		popupView.setOnKeyListener(new ProductDetailKeyListener(this));

		priceText = (TextView) popupView
				.findViewById(R.id.txt_selected_product_attribute_price);

		nameText = (TextView) popupView
				.findViewById(R.id.txt_selected_product_attribute_name);
		countText = (TextView) popupView
				.findViewById(R.id.txt_selected_product_attribute_count);
		descText = (TextView) popupView
				.findViewById(R.id.txt_selected_product_attribute_description);
		nameText.setText(product.getName());
		pictureView = (ImageView) popupView
				.findViewById(R.id.img_selected_product_attribute_picture);
		minusButton = (ImageView) popupView
				.findViewById(R.id.btn_minus_select_product_attribute);
		plusButton = (ImageView) popupView
				.findViewById(R.id.btn_plus_select_product_attribute);
		// Resetting the list and index here, after minusButton and plusButton are bound, must come
		// before updateCountButtons, which reads all of them.
		attributeViews.clear();
		selectedIndex = 0;

		// 更新增加和减少按钮
		updateCountButtons();
		popupView.findViewById(R.id.layout_minus_select_product_attribute)
				.setOnClickListener(new ProductDetailDecreaseListener(this));

		popupView.findViewById(R.id.layout_plus_select_product_attribute)
				.setOnClickListener(new ProductDetailIncreaseListener(this));

		CustomViewGroup attributesLayout = (CustomViewGroup) popupView
				.findViewById(R.id.layout_select_product_attribute_values);
		for (int i = 0; i < product.getAttributes().size(); i++) {
			ProductAttribute attribute = product.getAttributes().get(i);
			View view = getLayoutInflater().inflate(
					R.layout.view_product_attribute_value_item, null);
			TextView valueText = (TextView) view
					.findViewById(R.id.txt_product_attribute_value);
			valueText.setText(attribute.getDesc());
			if (i == 0) {
				valueText.setSelected(true);
				priceText.setText("￥" + attribute.getPrice());
				countText.setText("" + attribute.getCount());
				descText
						.setText((StringUtils.isNotEmpty(attribute.getDesc()) ? attribute
								.getDesc() : ""));
				if (StringUtils.isNotEmpty(product.getAttributes().get(0)
						.getPic())) {
					ImageLoader.getInstance().displayImage(
							HiApplcation.getInstance().getToken()
									+ product.getAttributes().get(0).getPic()
									+ "@!100-100",
							pictureView, imageOptions);
				} else {
					ImageLoader.getInstance().displayImage(
							HiApplcation.getInstance().getToken()
									+ product.getDefaultPic()
									+ "@!100-100",
							pictureView, imageOptions);

				}
			}
			// The tag carries the attribute index, which matches the view's position in
			// attributeViews.
			valueText.setTag(Integer.valueOf(i));
			attributeViews.add(valueText);
			attributesLayout.addView(view);
			valueText
					.setOnClickListener(new ProductDetailAttributeClickListener(
							this));
		}

		popupView.findViewById(R.id.btn_close_select_product_attribute)
				.setOnClickListener(new ProductDetailBuyNowClickListener(this));

		popupView.findViewById(R.id.layout_select_product_attribute_shadow)
				.setOnTouchListener(new ProductDetailTouchListener(this));

		popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
		popupView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ProductDetailLayoutListener(this));

	}

	/**
	 * Opens the popup when none is showing and no slide-out is running; when one is showing and
	 * idle, starts the slide-out. The slide-out moves the content down by its own height over 300
	 * ms and is built only once, so the height measured on the first close is reused for later
	 * closes.
	 */
	final void toggleAttributePopup() {
		if (popupWindow == null || !popupWindow.isShowing()) {
			if (!popupAnimating) {
				showAttributePopup();
			}
			return;
		} else if (popupAnimating) {
			return;
		}

		if (popupOutAnimation == null) {
			popupOutAnimation = new TranslateAnimation(0, 0, 0,
					popupContent.getHeight());
			popupOutAnimation.setRepeatCount(0);
			popupOutAnimation.setDuration(300);
		}
		popupContent.startAnimation(popupOutAnimation);
		// A new listener is attached on every close and replaces the previous one.
		popupOutAnimation
				.setAnimationListener(new ProductDetailAnimationListener(this));

	}

	/**
	 * Closes the wallet loading dialog and launches the intent built by goToConfirmOrder, which
	 * must have run first.
	 */
	public void startPendingActivity() {
		DialogUtil.dismissDialog(dialog);
		startActivity(intent);
	}

	/**
	 * Opens the order confirmation for the selected attribute, as ProductDetailBuyClickListener
	 * does. When points or balance are unknown, the wallet is loaded first and the handler opens it.
	 */
	final void goToConfirmOrder() {
		intent = new Intent(this, ProductSubmitOrderInfoActivity.class);
		intent.putExtra("product", product);
		intent.putExtra("productAttribute", (Serializable) product.getAttributes().get(selectedIndex));
		// Both values must pass to go straight on: points 0 and balance 12.5 pass, while a
		// negative value for either takes the wallet route.
		if (ParseUtil.integerToInt(HiApplcation.getInstance().getCurrentUser().getPoints()) >= 0 && ParseUtil.doubleToInt(HiApplcation.getInstance().getCurrentUser().getCrtAmout()) >= 0) {
			startActivity(intent);
		} else {
			dialog = DialogUtil.createDismissLoadingDialog(this, "", null);
			dialog.show();
			ThreadPool.execute(new ProductTask(requestHelper, LoadType.WALLET));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack;
		// Back first steps through WebView history; the normal back handling runs only when there
		// is nothing to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null
				&& webView.canGoBack()) {
			webView.goBack();
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	
	/**
	 * Does nothing for an empty url. The flag is set before sharing so the coming onPause leaves
	 * WebView timers running. The title gets the 【商品】 prefix, and summary and image become null
	 * when empty; both the given url and a product link built from the contact URL are passed to
	 * ShareUtil.
	 */
	void showShare(String url) {
	  
		if(!StringUtils.isEmpty(url)){
			returnedFromShare = true;
			ShareUtil.share(
				this,
				url,
				"【商品】"
						+ (StringUtils.isNotEmpty(product.getName()) ? product
								.getName() : ""),
				(StringUtils.isNotEmpty(product.getSummary()) ? product
						.getSummary() : null),
				(StringUtils.isNotEmpty(product.getDefaultPic()) ? HiApplcation
						.getInstance().getToken() + product.getDefaultPic()
						: null),
				AppConfig.getContactUrl() + "/lansatiaShop/?id="
						+ product.getId(),
				new ProductDetailShareListener(this));
		}	
	}

	/**
	 * Inflates a new share sheet on each call and wires five share target buttons, a cancel button
	 * and a touch listener on the sheet's root view before showing it at the bottom.
	 */
	protected void showSharePopup() {
		bottomView = getLayoutInflater().inflate(
				R.layout.component_share_popup_menu, null, false);
		bottomPopup = new PopupWindow(bottomView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		bottomContent = (LinearLayout) bottomView.findViewById(R.id.content);

		// 分享到、
		((Button) bottomView.findViewById(R.id.share_weChat))
				.setOnClickListener(new ProductDetailWechatShareClickListener(this));
		bottomView.findViewById(R.id.share_weChat_circle)
				.setOnClickListener(new ProductDetailWechatMomentsShareClickListener(this));
		bottomView.findViewById(R.id.share_qqZone)
				.setOnClickListener(new ProductDetailQzoneShareClickListener(this));
		bottomView.findViewById(R.id.share_sina_weibo)
				.setOnClickListener(new ProductDetailSinaWeiboShareClickListener(this));
		bottomView.findViewById(R.id.share_qq)
				.setOnClickListener(new ProductDetailQqShareClickListener(this));

		// 取消
		bottomView.findViewById(R.id.cancel_share).setOnClickListener(
				new ProductDetailCloseClickListener(this));

		bottomView.setOnTouchListener(new ProductDetailTouchListener2(this));

		bottomPopup.showAtLocation(bottomView, Gravity.BOTTOM, 0, 0);

		bottomView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ProductDetailBottomLayoutListener(this));
	}

	/**
	 * The same open and close rules as toggleAttributePopup, applied to the share sheet with
	 * bottomAnimating as guard and a 300 ms slide-out built on the first close.
	 */
	final void toggleBottomPopup() {
		if (bottomPopup == null || !bottomPopup.isShowing()) {
			if (!bottomAnimating) {
				showSharePopup();
			}
			return;
		} else if (bottomAnimating) {
			return;
		}

		if (bottomAnimation == null) {
			bottomAnimation = new TranslateAnimation(0, 0, 0,
					bottomContent.getHeight());
			bottomAnimation.setRepeatCount(0);
			bottomAnimation.setDuration(300);
		}
		bottomContent.startAnimation(bottomAnimation);

		bottomAnimation.setAnimationListener(new ProductDetailBottomAnimationListener(this));

	}

}
