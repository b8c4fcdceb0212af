/*
 * Shows one article in a web view, with a bar for follow, comment and product actions and a popup
 * for sharing. onCreate reads either an article id or a serialized Article from the intent, shows
 * a loading dialog and runs ArticleDetailTask on the thread pool with an ArticleDetailHandler.
 * setArticle stores the article it is given and calls bindArticle, which sets up the header,
 * counts, web page and share URL. The listener objects are built with a reference to this activity
 * and can reach its package-visible methods and fields, such as showBars, hideBars, shareTo,
 * handleUrl and setFollowed. shareInProgress links shareTo with onPause and onResume.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.JumpPageType;
import cn.lansatia.hichat.common.constants.NotifyType;
import cn.lansatia.hichat.common.constant.ShareContentType;
import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.lansatia.hichat.common.handler.ArticleDetailHandler;
import cn.lansatia.hichat.common.task.ArticleDetailTask;
import cn.lansatia.hichat.common.task.ArticleDetailTaskType;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.ShareUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserIdUtils;
import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.common.entity.NotifyProductDetail;
import cn.lansatia.hichat.common.entity.Share;
import cn.lansatia.hichat.common.entity.ShareContentVo;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.adapter.ShareAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.pointsmall.ProductDetailActivity;
import cn.lansatia.hichat.ui.shared.SharedByRecentMessageActivity;
import cn.lansatia.hichat_lib.view.ScrollWebView;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailActivity extends BaseActivity {

	/**
	 * Values of the "type" intent extra. Only TYPE_BY_ID selects the id path in onCreate;
	 * TYPE_ENTITY, a missing extra (-1) or any other value reads a serialized Article instead.
	 */
	public static int TYPE_BY_ID = 0x1;
	public static int TYPE_ENTITY = 0x2;

	private int openType;
	ScrollWebView webView;
	ProgressBar progressBar;

	ImageView productButton;

	RelativeLayout bottomBar;

	private long articleId;
	Article article;

	ArticleDetailHandler presenter;

	boolean isSharable = true;
	boolean isCommentable = true;

	private Dialog loadingDialog;

	private LinearLayout commentLayout;
	LinearLayout followLayout;

	private TextView commentCountView;
	TextView followCountView;
	ImageView followIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_detail);
		shareInProgress = false;
		openType = getIntent().getIntExtra("type", -1);
		findViews();
		presenter = new ArticleDetailHandler(this);
		// On the id path no Article is in hand yet, so the header below falls back to the default
		// title. A missing id (-1) shows an error toast and returns before the header is set up.
		if (openType == TYPE_BY_ID) {
			articleId = getIntent().getLongExtra("articleId", -1);
			if (articleId == -1) {
				ToastUtil.INSTANCE.showToastRes(R.string.unknown_error);
				return;
			}
			loadingDialog = DialogUtil.createLoadingDialog(this, getString(R.string.loading));
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			ThreadPool.execute(new ArticleDetailTask(presenter,
					HiApplcation.getInstance().getCurrentUser().getId(), articleId,
					ArticleDetailTaskType.GET_ARTICLE_ENTITY));
		} else {
			// Even with a serialized Article, the full entity is fetched again by its id. A null
			// extra shows an error and returns early, which skips the header setup.
			article = (Article) getIntent().getSerializableExtra("article");
			if (article == null) {
				ToastUtil.INSTANCE.showToastRes(R.string.unknown_error);
				return;
			}
			loadingDialog = DialogUtil.createLoadingDialog(this, getString(R.string.loading));
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			ThreadPool.execute(new ArticleDetailTask(presenter,
					HiApplcation.getInstance().getCurrentUser().getId(), article.getId(),
					ArticleDetailTaskType.GET_ARTICLE_ENTITY));
		}
		// Sets up the first header with the Initial* listeners; bindArticle replaces it with the
		// article title and the TitleLeft/TitleRight listeners.
		showDoubleImageHeaderWithListeners(
				article != null && StringUtils.isNotEmpty(article.getTitle()) ? article
						.getTitle() : "色相详情", R.drawable.update_share,
				new InitialTitleLeftListener(this), new InitialTitleRightListener(this));
	}

	/**
	 * Closes the loading dialog created in onCreate. If onCreate returned early, that dialog was
	 * never created and the field is still null here.
	 */
	public void k() {
		DialogUtil.dismissDialog(loadingDialog);
	}

	/**
	 * Replaces the current article and rebinds every view. A second call therefore wires the
	 * listeners again and reloads the page.
	 */
	public void setArticle(Article article) {
		this.article = article;
		bindArticle();
	}

	/**
	 * Requires a non-null article. The follow click is wired only when the article is not yet
	 * followed. Counts are written only when above zero, so 0 leaves the layout's own text in
	 * place.
	 */
	private void bindArticle() {
		showDoubleImageHeaderWithListeners(StringUtils.isNotEmpty(article.getTitle()) ? article.getTitle() : "色相详情",
				R.drawable.update_share, new TitleLeftListener(this), new TitleRightListener(this));
		webView.setOnCustomScroolChangeListener(new WebScrollListener(this));
		if (article.getFollow() != null && article.getFollow()) {
			followIcon.setImageResource(R.drawable.detail_follow_done);
		} else {
			followIcon.setImageResource(R.drawable.detail_follow);
			followLayout.setOnClickListener(new FollowClickListener(this));
		}
		if (UserIdUtils.toLong(article.getFollowCount()) > 0) {
			followCountView.setText("" + UserIdUtils.toLong(article.getFollowCount()));
		}
		if (UserIdUtils.toLong(article.getCommentCount()) > 0) {
			commentCountView.setText("" + UserIdUtils.toLong(article.getCommentCount()));
		}
		commentLayout.setOnClickListener(new CommentClickListener(this));
		progressBar.setVisibility(View.VISIBLE);
		// The share link and the displayed page both come from AppConfig.getContactUrl() plus the
		// article id. For example, id 42 gives /shareHue/?id=42 for sharing and /hue/?id=42 for
		// display.
		shareUrl = AppConfig.getContactUrl() + "/shareHue/?id=" + article.getId();
		webView.loadUrl(AppConfig.getContactUrl() + "/hue/?id=" + article.getId());
		webView.setWebChromeClient(new ArticleWebChromeClient(this));
		webView.setWebViewClient(new ArticleWebViewClient(this));
		bottomBar.setVisibility(View.VISIBLE);
		// A null or empty product id list hides the button and clears hasProducts, so showBars and
		// hideBars then leave the button unanimated.
		if (article.getProductIdList() == null || article.getProductIdList().size() == 0) {
			productButton.setVisibility(View.GONE);
			hasProducts = false;
		} else {
			productButton.setVisibility(View.VISIBLE);
			hasProducts = true;
			productButton.setOnClickListener(new ProductClickListener(this));
		}
	}

	/**
	 * The bottom bar and product button start hidden and appear only through bindArticle. Built-in
	 * zoom is on but its on-screen controls are hidden. A 0x0 background is fully transparent
	 * ARGB, so the layout behind the web view shows through.
	 */
	private void findViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (ScrollWebView) findViewById(R.id.article_webview);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		productButton = (ImageView) findViewById(R.id.product_button);
		productButton.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDisplayZoomControls(false);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(0x0);
		settings.setAllowFileAccess(true);

		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		followLayout = (LinearLayout) findViewById(R.id.follow_layout);

		commentCountView = (TextView) findViewById(R.id.comment_count_view);
		followCountView = (TextView) findViewById(R.id.follow_count_view);
		followIcon = (ImageView) findViewById(R.id.follow_icon);
	}

	/**
	 * Uses the bottom bar's visibility as the state of the bars, so nothing happens when it is
	 * already visible. Both animations are cancelled first so a half-run fade-out cannot overlap.
	 * The 500 ms fade-in is built once and reset for reuse, and one instance drives the product
	 * button, bottom bar and header together.
	 */
	final void showBars() {
		if (bottomBar.getVisibility() != View.VISIBLE) {
			if (fadeInAnimation != null) {
				fadeInAnimation.cancel();
			}
			if (fadeOutAnimation != null) {
				fadeOutAnimation.cancel();
			}
			if (fadeInAnimation == null) {
				fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
				fadeInAnimation.setDuration(500);
				fadeInAnimation.setAnimationListener(new FadeInListener(this));
			}
			fadeInAnimation.reset();
			if (hasProducts) {
				productButton.startAnimation(fadeInAnimation);
			}
			bottomBar.startAnimation(fadeInAnimation);
			getHeader().startAnimation(fadeInAnimation);
		}
	}

	/**
	 * Mirrors showBars. It acts only while the bottom bar is visible and shares one lazily built
	 * 1-to-0 alpha animation across the product button (when hasProducts), the bottom bar and the
	 * header.
	 */
	final void hideBars() {
		if (bottomBar.getVisibility() == View.VISIBLE) {
			if (fadeInAnimation != null) {
				fadeInAnimation.cancel();
			}
			if (fadeOutAnimation != null) {
				fadeOutAnimation.cancel();
			}
			if (fadeOutAnimation == null) {
				fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
				fadeOutAnimation.setDuration(500);
				fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
			}
			fadeOutAnimation.reset();
			if (hasProducts) {
				productButton.startAnimation(fadeOutAnimation);
			}
			bottomBar.startAnimation(fadeOutAnimation);
			getHeader().startAnimation(fadeOutAnimation);
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// WebView.pauseTimers pauses timers for every WebView in the process. It is skipped while
		// shareTo has a share screen in front, and onResume resumes the timers.
		super.onPause();
		if (!shareInProgress){
			webView.pauseTimers();
		}
		// When finishing, timers are paused whether or not a share is running, and about:blank
		// replaces the page so its scripts and media stop.
		if (isFinishing()) {
			webView.pauseTimers();
			webView.loadUrl("about:blank");
		}
		webView.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from a share screen ends the share, so the next onPause pauses timers again.
		shareInProgress = false;
		webView.resumeTimers();
		webView.onResume();
	}

	private AlphaAnimation fadeOutAnimation = null;
	private AlphaAnimation fadeInAnimation = null;

	FollowAnimator followAnimator = null;

	boolean hasProducts = true;

	private boolean fromNotification = false;

	@Override
	public void onBackPressed() {
		// When opened from a notification, MainActivity is started first with refresh_type 2. The
		// MainNotifyType extra (defaulting to JumpPageType.NONE) and the notifyObject extra are
		// passed through, then normal back handling finishes this screen.
		if (fromNotification) {
			Intent intent = new Intent(this,
					MainActivity.class);
			intent.putExtra("refresh_type", 2);
			intent.putExtra(
					"MainNotifyType",
					getIntent().getIntExtra(
							"MainNotifyType", JumpPageType.NONE.getCode()));
			intent.putExtra("notifyObject",
					getIntent().getSerializableExtra("notifyObject"));
			startActivity(intent);
		}
		super.onBackPressed();
	}

	private String shareUrl = null;

	private boolean shareInProgress = false;

	/**
	 * Ignores an empty target and needs a bound article; until bindArticle runs, shareUrl is null.
	 * A cover path gets the image base URL and a size suffix, and a missing cover passes a null
	 * image. Sina Weibo gets an empty title and one sentence containing the article title. Every
	 * other channel gets the fixed app title plus the article title, each with its own callback.
	 */
	void shareTo(String target) {
		if (StringUtils.isEmpty(target)) {
			return;
		}
		shareInProgress = true;
		String imageUrl = article.getCoverPic();
		String title = article.getTitle();
		if (StringUtils.isNotEmpty(imageUrl)) {
			imageUrl = HiApplcation.getInstance().getImageBaseUrl() + imageUrl
					+ "@!200-200";
		}else {
			imageUrl = null;
		}
		if (target.equals(ShareChannel.SINAWEIBO.getKey())) {
			ShareUtil.share(this, target, "",
					"推荐Glowly[色相]的一篇文章：《" + title + "》",
					imageUrl, shareUrl,
					new WeiboShareCallback(this));
		} else {
			ShareUtil.share(this, target,
					"Glowly[色相]分享",
					title,
					imageUrl, shareUrl, new ShareCallback(this));
		}
	}
	

	View popupView;
	PopupWindow sharePopup;

	/**
	 * Inflates a new full-screen, focusable popup on every call and shows it at the bottom. The
	 * same six-entry list feeds both the adapter and the item click listener, so list order is
	 * both the on-screen order and the click mapping.
	 */
	protected void showSharePopup() {
		popupView = getLayoutInflater().inflate(R.layout.activity_share_square, null, false);
		sharePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		shareContainer = (LinearLayout) popupView.findViewById(R.id.content_layout);
		Button shareButton = (Button) popupView.findViewById(R.id.share_button);
		shareButton.setOnClickListener(new PopupButtonClickListener(this));
		HListView shareList = (HListView) popupView.findViewById(R.id.share_listview);
		final List<Share> shares = new ArrayList<Share>();
		// Spreads five share icons evenly across the screen width
		int step = (screenWidth - DensityUtil.dpToPx(44)
				- DensityUtil.dpToPx(50) * 5 - DensityUtil.dpToPx(25)) / 5;
		// Uses integer division. If dpToPx gives 132, 150 and 75 px for 44, 50 and 25 dp, a
		// 1080-px screen gives (1080-132-750-75)/5 = 123/5 = 24 px between items.
		shareList.setDividerWidth(step);
		shares.add(new Share("QQ空间", 0x1, ShareChannel.QZONE,
				R.drawable.share_qzone));
		shares.add(new Share("新浪微博", 0x1,
				ShareChannel.SINAWEIBO, R.drawable.share_sinaweibo));
		shares.add(new Share("朋友圈", 0x1,
				ShareChannel.WECHATMOMENTS, R.drawable.share_wechatmoments));
		shares.add(new Share("微信好友", 0x1,
				ShareChannel.WECHAT, R.drawable.share_wechat));
		shares.add(new Share("QQ", 0x1, ShareChannel.QQ,
				R.drawable.share_qq));
		shares.add(new Share("嗨星人", 0x1,
				ShareChannel.HIGHINGER, R.drawable.share_hi));
		ShareAdapter adapter = new ShareAdapter(
				this, shares);
		shareList.setAdapter(adapter);
		shareList.setOnItemClickListener(new ShareItemClickListener(
				this, shares));
		popupView.setOnTouchListener(new PopupTouchListener(this));
		sharePopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
		
		popupView.getViewTreeObserver().addOnGlobalLayoutListener(
				new PopupGlobalLayoutListener(this));
	}

	/**
	 * Acts only when an article is set. It hands the whole Article, inside a ShareContentVo typed
	 * SHARESEXAPPEARANCE, to the in-app recent-message share screen.
	 */
	final void startShare() {
		if (article != null) {
			Intent intent = new Intent(this, SharedByRecentMessageActivity.class);
			ShareContentVo shareContentVo = new ShareContentVo();
			shareContentVo.setArticle(article);
			shareContentVo.setType(ShareContentType.SHARESEXAPPEARANCE.getValue());
			intent.putExtra("shareContentVo", shareContentVo);
			startActivity(intent);
		}
	}

	/**
	 * Guards hideSharePopup: while true, neither a slide-down nor a new popup starts.
	 */
	boolean animating = false;
	TranslateAnimation slideUpAnimation;
	LinearLayout shareContainer;
	private TranslateAnimation slideDownAnimation;

	// Slides the share popup out when it is showing, otherwise opens it
	final void hideSharePopup() {
		// The slide distance is the container's height at the first use only; later calls reuse
		// that animation and distance. The listener is set right after startAnimation, which is
		// before the first frame runs.
		if (sharePopup != null && sharePopup.isShowing() && !animating) {
			if (slideDownAnimation == null) {
				slideDownAnimation = new TranslateAnimation(0, 0, 0,
						shareContainer.getHeight());
				slideDownAnimation.setRepeatCount(0);
				slideDownAnimation.setDuration(300);
			}
			shareContainer.startAnimation(slideDownAnimation);
			slideDownAnimation.setAnimationListener(new SlideDownListener(this));
		} else {
			// A popup that is not showing is opened again, unless a slide is still running.
			if (!animating) {
				showSharePopup();
			}
		}
	}

	/**
	 * Returns true only when the URL started another screen. The highingseemore prefix opens
	 * ArticleCommentsActivity with type 1 and the current article, and a shop product URL opens
	 * ProductDetailActivity for its id query value. Any other URL, an empty URL, or a shop URL
	 * without an id returns false.
	 */
	final boolean handleUrl(String url) {
		if (StringUtils.isNotEmpty(url)) {
			if (url.startsWith("highingseemore")) {
				Intent intent = new Intent(this, ArticleCommentsActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("article", article);
				startActivity(intent);
				return true;
			} else if (url.startsWith("https://shop.example//shop/?")) {
				String id = Uri.parse(url).getQueryParameter("id");
				if (StringUtils.isNotEmpty(id)){
					// A non-numeric id such as id=abc makes parseLong throw. The exception is
					// caught and the method falls through to return false.
					try {
						// Only the id is filled in, and showDetailType NOTIFY is passed along with
						// it.
						NotifyProductDetail product = new NotifyProductDetail();
						product.setId(Long.parseLong(id));
						Intent intent = new Intent(this, ProductDetailActivity.class);
						intent.putExtra("notifyProductDetail", product);
						intent.putExtra(
								"showDetailType",
								NotifyType.NOTIFY.getValue());
						startActivity(intent);
						return true;
					} catch (Exception e) {
					}
				}
			}
		}
		return false;
	}

	int scrollOffset = 0;

	/**
	 * On success, the icon switches to the done state and is disabled only when followAnimator is
	 * not running, so followAnimator must be non-null by then. The count rises locally, e.g. 4
	 * becomes 5, and the follow flag is set. On failure, the icon, background and enabled state
	 * return to the unfollowed look.
	 */
	public void setFollowed(boolean isSucess) {
		if (isSucess) {
			if (!followAnimator.isRunning()) {
				followIcon.setImageResource(R.drawable.detail_follow_done);
				followIcon.setEnabled(false);
			}
			article.setFollowCount(UserIdUtils.toLong(article.getFollowCount()) + 1L);
			article.setFollow(true);
		} else {
			followIcon.setImageResource(R.drawable.detail_follow);
			followIcon.setBackgroundDrawable(null);
			followIcon.setEnabled(true);
		}
	}
}
