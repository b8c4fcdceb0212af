/*
 * Startup screen: registers with the push service, shows a cached splash picture with a fade-in,
 * and runs StartupTask in the background, whose progress and completion return through
 * SplashHandler. splashState and jumpPending decide where openNextScreen goes: to WebViewActivity
 * for the picture's link, or once loading is done to GuideActivity, MainActivity or HomeActivity.
 * shouldShowGuide keeps a flag in AppPrefs so the guide is chosen only while that flag is not yet
 * Used.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.SplashImageCache;
import cn.lansatia.hichat.common.constants.JumpPageType;
import cn.lansatia.hichat.common.constants.UsedState;
import cn.lansatia.hichat.common.entity.SplashImage;
import cn.lansatia.hichat.common.handler.SplashHandler;
import cn.lansatia.hichat.common.task.StartupTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.ChatHelper;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.igexin.sdk.PushManager;

/**
 * Splash界面
 */
public class SplashActivity extends BaseActivity {

	/** Handler */
	private SplashHandler splashPresenter;

	/** Splash图片 */
	private ImageView splashImageView;

	/** 进度文字 */
	private TextView countdownText;

	/**
	 * Set by loadSplashImage; null when the cache holds no picture, in which case the ad branch of
	 * openNextScreen returns without navigating.
	 */
	SplashImage splashImage;

    /** Splash状态：启动 */
    private final int stateStart = 1;

    /** Splash状态：广告 */
    private final int stateAd = 2;

	/** Splash状态：完成 */
	private final int stateDone = 3;

	/**
	 * Starts at 0, which matches no state. openNextScreen does nothing until it becomes stateDone,
	 * or stateAd with jumpPending.
	 */
	int splashState;

	/**
	 * Cleared at the end of every openNextScreen call, whichever branch runs.
	 */
	boolean jumpPending = false;

	/**
	 * INIT means the guide flag has not yet been read from AppPrefs by this instance.
	 */
	private int guideState = UsedState.INIT
			.getValue();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(this.getApplicationContext());
        // Push is turned on only when it is currently off.
        if (!PushManager.getInstance().isPushTurnedOn(this.getApplicationContext())) {
            PushManager.getInstance().turnOnPush(this.getApplicationContext());
        }
		setContentView(R.layout.activity_splash);
        // 初始化控件以及处理
		initViews();
		splashPresenter = new SplashHandler(this);
		ThreadPool.execute(new StartupTask(splashPresenter));
	}

	@Override
	protected void onResume() {
		super.onResume();
		HiApplcation.getInstance().setForeground(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashPresenter = null;
		System.gc();
	}

	/**
	 * 初始化控件以及处理
	 */
	private void initViews() {
		splashImageView = (ImageView) findViewById(R.id.splashImageView);
		countdownText = (TextView) findViewById(R.id.progressText);

		// The image stays unclickable until markLoadingDone marks loading as done.
		splashImageView.setClickable(false);
		splashImageView.setOnClickListener(new SplashSkipListener(this));

		loadSplashImage();
	}

	private void startFadeIn() {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        // The set's 800 ms duration and 500 ms offset apply to its alpha child, so the picture
        // fades from transparent to opaque between 500 ms and 1300 ms, slowing toward the end.
        animationSet.setDuration(800);
        animationSet.setStartOffset(500);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(animation);
		splashImageView.startAnimation(animationSet);
	}

	private void loadSplashImage() {
		splashImage = SplashImageCache.INSTANCE.getSplashImage();
		if (splashImage != null) {
            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).build();
            // The fixed suffix goes on the picture URL and the token is prefixed, e.g. token "t"
            // and picUrl "/p.jpg" give "t/p.jpg@!800-800"; only the memory cache is used.
            String imageUrl = splashImage.getPicUrl() + "@!800-800";
            ImageLoader.getInstance().displayImage(
                HiApplcation.getInstance().getToken() + imageUrl,
                splashImageView, displayOptions);
            startFadeIn();
		}
	}

	/**
	 * 标记为完成状态，允许点击图片跳转
	 */
	public void markLoadingDone() {
        // Whether or not a user with an id is present, loading ends in stateDone with the picture
        // clickable.
        if (HiApplcation.getInstance().getCurrentUser() != null
                && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
            splashState = stateDone;
            splashImageView.setClickable(true);
            return;
        }
        splashState = stateDone;
        splashImageView.setClickable(true);
	}

	/**
	 * 首次进入时返回true，并记录引导页已显示
	 */
	public boolean shouldShowGuide() {
		// AppPrefs is read only on the first call; a value other than Used is replaced by Used at
		// once and true is returned, so later calls and later launches return false. Example: a
		// fresh install reads a non-Used value, writes Used and returns true.
		boolean needToGuide = false;
		if (guideState == UsedState.INIT.getValue()) {
			guideState = AppPrefs.getInstance(this).getInt("enter_guide_1");
			if (guideState != UsedState.Used.getValue()) {
				guideState = UsedState.Used
						.getValue();
				AppPrefs.getInstance(this).putInt("enter_guide_1",
						guideState);
				needToGuide = true;
			}
		}
		return needToGuide;
	}

	public void openNextScreen() {
		final Intent intent = new Intent();
        // The ad branch needs both stateAd and jumpPending; without a splash picture it returns
        // without navigating.
        if (splashState == stateAd && jumpPending) {
            if (splashImage == null) {
                return;
            }
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("backToMain", true);
            intent.putExtra("url", splashImage.getLinkUrl());
            startActivity(intent);
            ActivityStack.getInstance().finishActivity(this);
        } else if (splashState == stateDone) {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("refresh_type", 2);
            int notifyType = getIntent().getIntExtra("MainNotifyType",
                JumpPageType.NONE.getCode());
            intent.putExtra("MainNotifyType", notifyType);
            intent.putExtra("notifyObject", getIntent().getSerializableExtra("notifyObject"));
            if (shouldShowGuide()) {
                intent.setClass(this, GuideActivity.class);
                intent.putExtra("toDo",splashState);
                startActivity(intent);
            } else {
                if (ChatHelper.isLoggedIn()) {
                    startActivity(intent);
                } else {
                    intent.setClass(this, HomeActivity.class);
                    startActivity(intent);
                }
            }
            // The splash is finished after the next screen starts, so back does not return to it.
            ActivityStack.getInstance().finishActivity(this);
        }
        jumpPending = false;
	}


	/**
	 * 更新加载进度
	 */
	public void updateProgress(double progress) {
        if (countdownText.getVisibility() != View.VISIBLE) {
			countdownText.setVisibility(View.VISIBLE);
		}
		// Values below 100 show one decimal, e.g. 42.37 becomes "42.4"; 100 and above show the
		// full-progress string.
		if (progress < 100.0) {
			String formated = String.format("%.1f", progress);
			countdownText.setText(getString(R.string.splash_progress,formated));
		} else {
			countdownText.setText(getString(R.string.splash_progress_full));
		}
	}

}
