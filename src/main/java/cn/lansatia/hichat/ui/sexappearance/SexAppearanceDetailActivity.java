/*
 * Shows one topic or article as a web page, with a bottom bar for follow, comments and sharing.
 * With the DEFAULT "showDetailType", the entity comes in the intent and loadDetail starts at once.
 * With NOTIFY, only an id comes; a SexAppearanceTask fetches the entity, and updateEntity then
 * binds the bar and calls loadDetail. loadDetail builds page URLs from the entity type (1 topic, 2
 * article) and fetches the HTML on ThreadPool, and onHtmlLoaded renders that HTML into the
 * ScrollWebView. Following updates the bar and broadcasts before the request runs, and
 * onFollowFailed puts the old state back; scrolling fades the bottom bar, and the share popup
 * slides its panel in and out.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.JumpPageType;
import cn.lansatia.hichat.common.constants.NotifyType;
import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.lansatia.hichat.common.entity.NotifySexArticleDetail;
import cn.lansatia.hichat.common.entity.NotifySexTopicDetail;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.handler.SexAppearanceDetailHandler;
import cn.lansatia.hichat.common.task.SexAppearanceAction;
import cn.lansatia.hichat.common.task.SexAppearanceTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ShareUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat_lib.view.ScrollWebView;

public class SexAppearanceDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageButton shareButton;
    private ImageButton followButton;
    private FrameLayout followLayout;
    private FrameLayout commentLayout;
    private TextView followCountView;
    private TextView commentCountView;
    ScrollWebView webView;
    private ProgressBar progressBar;
    RelativeLayout bottomBar;

    /**
     * Entry mode from the intent, compared against NotifyType values after unboxing.
     */
    private Integer detailType;
    /**
     * Page URL whose HTML body is fetched and rendered.
     */
    private String detailUrl;
    /**
     * Mobile page URL sent as the link when sharing.
     */
    private String mobileUrl;
    private SexAppearanceEntity appearanceEntity;
    private SexAppearanceDetailHandler requestHandler;
    /**
     * Topic channel name or article title, used as the share text on non-Weibo channels.
     */
    private String shareTitle;
    /**
     * The icon shown before markFollowed, restored by onFollowFailed.
     */
    private Drawable unfollowedIcon;

    PopupWindow sharePopup;
    View sharePopupView;
    LinearLayout sharePanel;

    TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;

    /**
     * True from a share call until the next onResume, so onPause leaves WebView timers running
     * while the share screen is in front.
     */
    private boolean shareInProgress = false;

    float touchY;

    /**
     * Scroll distance gathered toward the next show or hide of the bottom bar; reset on each
     * toggle.
     */
    private int scrollDelta = 0;
    boolean barShown = true;
    /**
     * When false, handleScroll does nothing.
     */
    boolean scrollTrackingEnabled = true;

    private AlphaAnimation hideAnimation = null;
    private AlphaAnimation showAnimation = null;
    /**
     * While true, toggleSharePopup ignores calls.
     */
    boolean popupDismissing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_appearance_detail);

        requestHandler = new SexAppearanceDetailHandler(this);
        // Defaults to DEFAULT when the extra is absent.
        detailType = getIntent().getIntExtra("showDetailType", NotifyType.DEFAULT.getValue());

        initViews();

        backButton.setOnClickListener(this);

        // The comment, share and follow listeners are bound only here or in updateEntity, so until
        // an entity exists only the back button responds.
        if (detailType == NotifyType.DEFAULT.getValue()) {
            appearanceEntity = (SexAppearanceEntity) getIntent().getSerializableExtra("sexAppearanceEntity");
            bindClickListeners();
            loadDetail();
        } else if (detailType == NotifyType.NOTIFY.getValue()) {

            // On the notify path, the entity is fetched by id. A missing detail or id shows an
            // error toast and returns with the page left empty.
            int sexDetailType = getIntent().getIntExtra("sexDetailType", JumpPageType.NONE.getCode());

            if (sexDetailType == JumpPageType.SEXIANG_ARTICLE.getCode()) {
                // 色相文章
                NotifySexArticleDetail sexArticleDetail = (NotifySexArticleDetail) getIntent().getSerializableExtra("notifySexArticleDetail");
                if (sexArticleDetail == null || sexArticleDetail.getId() == null) {

                    ToastUtil.INSTANCE.showToastRes(R.string.sex_detail_data_error_notify);

                    return;
                }

                ThreadPool.execute(new SexAppearanceTask(sexArticleDetail.getId(), requestHandler, SexAppearanceAction.GETARTICLE));
            } else if (sexDetailType == JumpPageType.SEXIANG_TOPIC.getCode()) {
                // 话题文章
                NotifySexTopicDetail sexTopicDetail = (NotifySexTopicDetail) getIntent().getSerializableExtra("notifySexTopicDetail");
                if (sexTopicDetail == null || sexTopicDetail.getId() == null) {

                    ToastUtil.INSTANCE.showToastRes(R.string.sex_detail_data_error_notify);

                    return;
                }

                ThreadPool.execute(new SexAppearanceTask(sexTopicDetail.getId(), requestHandler, SexAppearanceAction.GETTOPIC));

            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.sex_detail_data_error_notify);
                return;
            }

        }
        // Starts with the share flag cleared, so the first pause pauses WebView timers.
        shareInProgress = false;
    }

    /**
     * Called with the fetched entity on the notify path; it repeats what the default path does in
     * onCreate.
     */
    public void updateEntity(SexAppearanceEntity entity) {

        this.appearanceEntity = entity;

        bindClickListeners();
        loadDetail();
    }

    private void bindClickListeners() {
        commentLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
    }

    /**
     * Type 1 reads the topic and type 2 the article; any other type leaves the progress bar
     * showing and sends no request.
     */
    private void loadDetail() {
        progressBar.setVisibility(View.VISIBLE);
        if (appearanceEntity.getType() == 1) {

            if (appearanceEntity.getSexAppearanceTopic().getFollowCount() != null) {
                setFollowCountText(appearanceEntity.getSexAppearanceTopic().getFollowCount());
            }
            // An already-followed item shows the followed icon, and its follow area stops taking
            // clicks.
            if (appearanceEntity.getSexAppearanceTopic().getIsFollow() != null && appearanceEntity.getSexAppearanceTopic().getIsFollow()) {
                followButton.setImageResource(R.drawable.ic_followed);
                followLayout.setClickable(false);
            }
            if (appearanceEntity.getSexAppearanceTopic().getCommentCount() != null) {
                setCommentCountText(appearanceEntity.getSexAppearanceTopic().getCommentCount());
            }

            shareTitle = appearanceEntity.getSexAppearanceTopic().getTopicChannelName();
            // For example, id 42 gives the base URL plus "/sex_appearance/topic/42" for the page
            // and "/sex_appearance/topic_m/42" for the shared link.
            detailUrl = AppConfig.getBaseUrl() + "/sex_appearance/topic/" + appearanceEntity.getSexAppearanceTopic().getId();
            mobileUrl = AppConfig.getBaseUrl() + "/sex_appearance/topic_m/" + appearanceEntity.getSexAppearanceTopic().getId();

            ThreadPool.execute(new SexAppearanceTask(detailUrl, requestHandler));

        } else if (appearanceEntity.getType() == 2) {

            if (appearanceEntity.getSexAppearanceArticle().getFollowCount() != null) {
                setFollowCountText(appearanceEntity.getSexAppearanceArticle().getFollowCount());
            }
            if (appearanceEntity.getSexAppearanceArticle().getIsFollow() != null && appearanceEntity.getSexAppearanceArticle().getIsFollow()) {
                followButton.setImageResource(R.drawable.ic_followed);
                followLayout.setClickable(false);
            }
            if (appearanceEntity.getSexAppearanceArticle().getCommentCount() != null) {
                // The article count goes through ParseUtil.integerToInt, while the topic count
                // above is unboxed directly after its null check.
                setCommentCountText(ParseUtil.integerToInt(appearanceEntity.getSexAppearanceArticle().getCommentCount()));
            }

            shareTitle = appearanceEntity.getSexAppearanceArticle().getTitle();
            detailUrl = AppConfig.getBaseUrl() + "/sex_appearance/article/" + appearanceEntity.getSexAppearanceArticle().getId();
            mobileUrl = AppConfig.getBaseUrl() + "/sex_appearance/article_m/" + appearanceEntity.getSexAppearanceArticle().getId();

            ThreadPool.execute(new SexAppearanceTask(detailUrl, requestHandler));
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            // Follow is optimistic: the icon and count change and the list update is broadcast
            // before the request runs. Without a network, only a toast shows.
            case R.id.layout_concern:
                if (NetworkUtil.isNetworkAvailable(this)) {
                    if (appearanceEntity.getType() == 1) { // 话题关注
                        if (NetworkUtil.isNetworkAvailable(this)) {
                            markFollowed();
                            broadcastListUpdate();
                            ThreadPool.execute(new SexAppearanceTask(appearanceEntity, requestHandler, SexAppearanceAction.FOLLOWTOPIC));
                        } else {
                            ToastUtil.INSTANCE.showToast(getString(R.string.none_network_connected));
                        }

                    } else if (appearanceEntity.getType() == 2) { // 文章
                        if (NetworkUtil.isNetworkAvailable(this)) {

                            markFollowed();
                            broadcastListUpdate();
                            ThreadPool.execute(new SexAppearanceTask(appearanceEntity, requestHandler, SexAppearanceAction.FOLLOWARTICLE));
                        } else {
                            ToastUtil.INSTANCE.showToast(getString(R.string.none_network_connected));
                        }
                    }
                } else {
                    ToastUtil.INSTANCE.showToast(getString(R.string.none_network_connected));
                }
                break;
            case R.id.layout_comment:

                // The comment screen is chosen by type and gets the entity under the
                // "sexAppearanceEntity" key it reads; other types open nothing.
                if (appearanceEntity.getType() == 1) { // 话题
                    Intent intent = new Intent(this, SexAppearanceTopicCommentsActivity.class);
                    intent.putExtra("sexAppearanceEntity", appearanceEntity);
                    this.startActivity(intent);

                } else if (appearanceEntity.getType() == 2) { // 文章
                    Intent intent = new Intent(this, SexAppearanceArticleCommentsActivity.class);
                    intent.putExtra("sexAppearanceEntity", appearanceEntity);
                    this.startActivity(intent);
                }

                break;
            case R.id.ic_share:
                toggleSharePopup();

                break;

        }
    }

    private void broadcastListUpdate() {
        // The entity is sent as it is, since markFollowed changes only the displayed count and
        // never the entity's fields.
        Intent intent = new Intent("cn.lansatia.hichat.broadcast.sexlist_update");
        intent.putExtra("sexAppearanceEntity", appearanceEntity);
        // Ordered broadcast restricted to receivers holding the "cn.lansatia.hichat.msg"
        // permission.
        HiApplcation.getInstance().sendOrderedBroadcast(intent, "cn.lansatia.hichat.msg");
    }

    /**
     * Saves the current icon, shows the followed one and displays the stored count plus one,
     * taking null as 0: a count of 9 shows 10. The entity keeps 9, so onFollowFailed can show it
     * again.
     */
    private void markFollowed() {
        unfollowedIcon = followButton.getDrawable();
        followButton.setImageResource(R.drawable.ic_followed);
        followLayout.setClickable(false);
        if (appearanceEntity.getType() == 1) {

            int followCount = 0;

            if (appearanceEntity.getSexAppearanceTopic().getFollowCount() != null) {
                followCount = appearanceEntity.getSexAppearanceTopic().getFollowCount();
            }
            followCount += 1;

            setFollowCountText(followCount);
        } else if (appearanceEntity.getType() == 2) {

            int followCount = 0;
            if (appearanceEntity.getSexAppearanceArticle().getFollowCount() != null) {
                followCount = appearanceEntity.getSexAppearanceArticle().getFollowCount();
            }
            followCount += 1;

            setFollowCountText(followCount);
        }
    }

    /**
     * Restores the saved icon and clickability and shows the entity's stored count, which was
     * never incremented.
     */
    public void onFollowFailed() {
        followButton.setImageDrawable(unfollowedIcon);
        followLayout.setClickable(true);
        if (appearanceEntity.getType() == 1) {
            setFollowCountText(appearanceEntity.getSexAppearanceTopic().getFollowCount());
        } else if (appearanceEntity.getType() == 2) {
            setFollowCountText(appearanceEntity.getSexAppearanceArticle().getFollowCount());
        }
    }

    private void setFollowCountText(Integer followCount) {
        // A null, zero or negative count hides the label; any other count is formatted by
        // StringUtils.formatCount.
        if (followCount != null && followCount > 0) {
            followCountView.setVisibility(View.VISIBLE);
            followCountView.setText(StringUtils.formatCount(followCount, false));
        } else {
            followCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the follow count, for a primitive count: zero or less hides the label.
     */
    private void setCommentCountText(int commentCount) {
        if (commentCount > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(StringUtils.formatCount(commentCount, false));
        } else {
            commentCountView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);

        shareButton = (ImageButton) findViewById(R.id.ic_share);
        followLayout = (FrameLayout) findViewById(R.id.layout_concern);
        commentLayout = (FrameLayout) findViewById(R.id.layout_comment);

        followCountView = (TextView) findViewById(R.id.count_concern);
        followButton = (ImageButton) findViewById(R.id.ic_concern);
        commentCountView = (TextView) findViewById(R.id.count_comment);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);

        webView = (ScrollWebView) findViewById(R.id.webview);
        // JavaScript is on for the loaded page; zoom works by gesture, with the on-screen zoom
        // buttons hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        progressBar.setVisibility(View.VISIBLE);
        // Page progress, navigation, custom scroll and touch events go to helper classes, each
        // given this activity.
        webView.setWebChromeClient(new DetailWebChromeClient(this));
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setOnCustomScroolChangeListener(new DetailScrollListener(this));
        webView.setOnTouchListener(new DetailDragTouchListener(this));
    }

    // Hides the bottom bar when scrolling down and shows it again when scrolling up
    void handleScroll(int delta) {
        // The check runs before the current delta is added, so the bar toggles on the call after
        // the total passes 1. With the bar shown, a delta of 3 makes scrollDelta 3, and the next
        // call hides the bar and resets it to 0. Only deltas toward a toggle are added: while the
        // bar is shown, upward scrolls are ignored rather than subtracted.
        if (scrollTrackingEnabled) {
            if (scrollDelta > 1 && barShown) {
                hideBottomBar();
                barShown = false;
                scrollDelta = 0;
            } else if (scrollDelta < -1 && !barShown) {
                showBottomBar();
                barShown = true;
                scrollDelta = 0;
            }
            if ((barShown && delta > 0) || (!barShown && delta < 0)) {
                scrollDelta += delta;
            }
        }
    }

    /**
     * Skipped if the bar is already GONE. Both animations are cancelled so a fade-in cannot
     * overlap, and the 500 ms fade-out is built once and reset for reuse.
     */
    private void hideBottomBar() {
        if (bottomBar.getVisibility() != View.GONE) {
            if (showAnimation != null) {
                showAnimation.cancel();
            }
            if (hideAnimation != null) {
                hideAnimation.cancel();
            }
            if (hideAnimation == null) {
                hideAnimation = new AlphaAnimation(1, 0);
                hideAnimation.setDuration(500);
                hideAnimation.setAnimationListener(new DetailHideAnimationListener(this));
            }
            hideAnimation.reset();
            bottomBar.startAnimation(hideAnimation);
        }
    }

    /**
     * Compares the zoomed content height with the visible bottom edge. Content of 3000 at scale
     * 1.5 is 4500, and a height of 1000 plus scrollY 3200 is 4200, leaving 300; that is within
     * 400, so the method returns true.
     */
    final boolean isWebAtBottom() {
        return webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY()) <= 400;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the share flag set in share, so the next pause pauses timers again.
        shareInProgress = false;
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView timers are process-wide; they keep running while a share started here is in
        // front.
        if (!shareInProgress) {
            webView.pauseTimers();
        }
        // When finishing, timers are paused regardless and the page is replaced with a blank one.
        if (isFinishing()) {
            webView.pauseTimers();
            webView.loadUrl("about:blank");
        }
        webView.onPause();
    }

    /**
     * Mirrors hideBottomBar: skipped when the bar is already VISIBLE, cancels both animations and
     * reuses a 500 ms fade-in built once.
     */
    final void showBottomBar() {
        if (bottomBar.getVisibility() != View.VISIBLE) {
            if (showAnimation != null) {
                showAnimation.cancel();
            }
            if (hideAnimation != null) {
                hideAnimation.cancel();
            }
            if (showAnimation == null) {
                showAnimation = new AlphaAnimation(0, 1);
                showAnimation.setDuration(500);
                showAnimation.setAnimationListener(new DetailAnimationStartListener(this));
            }
            showAnimation.reset();
            bottomBar.startAnimation(showAnimation);
        }
    }

    /**
     * Called with the fetched HTML; the base URL lets relative links and resources resolve against
     * AppConfig.getBaseUrl(). An empty body shows a failure toast instead.
     */
    public void onHtmlLoaded(String resonsBody) {
        progressBar.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(resonsBody)) {
            webView.loadDataWithBaseURL(AppConfig.getBaseUrl(), resonsBody, "text/html", "UTF-8", null);
        } else {
            ToastUtil.INSTANCE.showToast("加载失败");
        }

    }

    final void toggleSharePopup() {
        // If the popup is open and not already closing, the panel slides down by its own height
        // over 300 ms; otherwise a new popup opens. Calls made while the popup is closing are
        // ignored.
        if (sharePopup != null && sharePopup.isShowing() && !popupDismissing) {
            if (slideOutAnimation == null) {

                // The slide-out is built once, with the panel height measured at that first close.
                slideOutAnimation = new TranslateAnimation(0, 0, 0, sharePanel.getHeight());
                slideOutAnimation.setRepeatCount(0);
                slideOutAnimation.setDuration(300);
            }
            sharePanel.startAnimation(slideOutAnimation);
            // A new listener is set each time, after the animation has started.
            slideOutAnimation.setAnimationListener(new DetailAnimationListener(this));
        } else if (!popupDismissing) {
            showSharePopup();
        }
    }

    protected void showSharePopup() {
        // A fresh popup view is inflated on every open; the popup is full screen, focusable and
        // anchored at the bottom.
        sharePopupView = getLayoutInflater().inflate(R.layout.popupwindow_share_list, null, false);
        sharePopup = new PopupWindow(sharePopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        sharePanel = (LinearLayout) sharePopupView.findViewById(R.id.ll_share_container);

        Button close = (Button) sharePopupView.findViewById(R.id.btn_close);
        close.setOnClickListener(new DetailCloseClickListener(this));

        // Each share target gets its own listener class, which takes this activity.
        sharePopupView.findViewById(R.id.share_wechat).setOnClickListener(new DetailWechatShareClickListener(this));
        sharePopupView.findViewById(R.id.share_wechat_timeline).setOnClickListener(new SexAppearanceShareListener(this));

        sharePopupView.findViewById(R.id.share_qq_zone).setOnClickListener(new DetailShareQzoneListener(this));
        sharePopupView.findViewById(R.id.share_sina_weibo).setOnClickListener(new DetailShareWeiboListener(this));
        sharePopupView.findViewById(R.id.share_qq).setOnClickListener(new DetailShareQqListener(this));
        sharePopupView.setOnTouchListener(new DetailTouchListener(this));

        sharePopup.showAtLocation(sharePopupView, Gravity.BOTTOM, 0, 0);
        // The layout listener is added after the popup is shown, so it sees the inflated panel
        // laid out.
        sharePopupView.getViewTreeObserver().addOnGlobalLayoutListener(new DetailGlobalLayoutListener(this));
    }

    void share(String channel) {
        // An empty channel does nothing and leaves shareInProgress unchanged.
        if (StringUtils.isEmpty(channel)) {
            return;
        }

        // Set before sharing so onPause keeps WebView timers running while the share screen is in
        // front.
        shareInProgress = true;

        String icon = "";

        String title = "";

        // Types 0 and 2 use the article picture and title, while 1 and 3 use the topic background
        // and channel name. A null object or field gives an empty string, and any other type
        // leaves both empty.
        switch (appearanceEntity.getType()) {
            case 0:
            case 2:
                icon = appearanceEntity.getSexAppearanceArticle() == null || appearanceEntity.getSexAppearanceArticle().getPicture() == null ? "": (appearanceEntity.getSexAppearanceArticle().getPicture() + "");
                title = appearanceEntity.getSexAppearanceArticle() == null || appearanceEntity.getSexAppearanceArticle().getTitle() == null ? "": (appearanceEntity.getSexAppearanceArticle().getTitle() + "");
                break;
            case 1:
            case 3:
                icon = appearanceEntity.getSexAppearanceTopic() == null || appearanceEntity.getSexAppearanceTopic().getBackground() == null ? "": (appearanceEntity.getSexAppearanceTopic().getBackground() + "");
                title = appearanceEntity.getSexAppearanceTopic() == null || appearanceEntity.getSexAppearanceTopic().getTopicChannelName() == null ? "": (appearanceEntity.getSexAppearanceTopic().getTopicChannelName() + "");
                break;
        }

        String imgUrl = null;

        // Without an icon, imgUrl stays null; otherwise it is the image base URL, then the icon,
        // then "@!200-200".
        if(StringUtils.isNotEmpty(icon)){
            imgUrl = HiApplcation.getInstance().getImageBaseUrl() + icon + "@!200-200";
        }

        // The channel is compared by reference with the Weibo key. That branch sends an empty
        // title and a recommendation text with the title in book quotes, while other channels send
        // a fixed title with shareTitle; both link to mobileUrl.
        if (channel == ShareChannel.SINAWEIBO.getKey()) {
            ShareUtil.share(this, channel, "", "推荐Lumenix[色相]的一篇文章：《" + title + "》", imgUrl, mobileUrl, new DetailPlatformActionListener(this));
        }else{
            ShareUtil.share(this, channel, "Lumenix[色相]分享", shareTitle, imgUrl, mobileUrl, new DetailPlatformShareListener(this));
        }
    }
}
