/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing, never
 * by replacing. currentTab is the index now shown and pendingTab is the index requested;
 * tab-button touches, activity results, new intents and notification extras set pendingTab and
 * then call switchTab. A reveal layer (revealContainer, revealView) and a side panel sit over the
 * tabs. The reveal layer is parked at x = screenWidth and moved by startSlideOut and the reveal
 * animator methods, and onBackPressed uses that same x test to tell whether the layer is open.
 * onCreate registers a broadcast receiver and event and chat-list listeners, and starts a
 * user-info task and a once-a-day update check; onDestroy unregisters the receiver and listeners.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.broadcast.EventReceiver;
import cn.lansatia.hichat.common.constants.JumpPageType;
import cn.lansatia.hichat.common.constants.NotifyType;
import cn.lansatia.hichat.common.entity.NotifyActivityDetail;
import cn.lansatia.hichat.common.entity.NotifyChannel;
import cn.lansatia.hichat.common.entity.NotifyCircleDetail;
import cn.lansatia.hichat.common.entity.NotifyOrderDetail;
import cn.lansatia.hichat.common.entity.NotifyProductDetail;
import cn.lansatia.hichat.common.entity.NotifySexArticleDetail;
import cn.lansatia.hichat.common.entity.NotifySexTopicDetail;
import cn.lansatia.hichat.common.handler.AppUpdateHandler;
import cn.lansatia.hichat.common.handler.MainHandler;
import cn.lansatia.hichat.common.task.AppUpdateTask;
import cn.lansatia.hichat.common.task.UpdateAction;
import cn.lansatia.hichat.common.task.UserInfoTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.ChatListManager;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.EventListener;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.listener.RefreshListener;
import cn.lansatia.hichat.ui.activity.ActivityDetailActivity;
import cn.lansatia.hichat.ui.adapter.TopicListAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.base.BaseFragment;
import cn.lansatia.hichat.ui.circle.CircleDetailActivity;
import cn.lansatia.hichat.ui.discover2.DiscoverFragment;
import cn.lansatia.hichat.ui.discover2.DiscoveryFragment;
import cn.lansatia.hichat.ui.discover2.ProfileFragment;
import cn.lansatia.hichat.ui.discover2.RecentMessageFragment;
import cn.lansatia.hichat.ui.pointsmall.OrderDetailsActivity;
import cn.lansatia.hichat.ui.pointsmall.ProductDetailActivity;
import cn.lansatia.hichat.ui.sexappearance.SexAppearanceDetailActivity;

import io.codetail.widget.RevealFrameLayout;
import io.codetail.widget.RevealView;

import java.util.Calendar;

public class MainActivity extends BaseActivity implements RefreshListener {
	/**
	 * Index into tabFragments and tabButtons of the tab now shown, from 0 to 3, restored from the
	 * saved-state key current_tab_index.
	 */
	private int currentTab;
	AppUpdateHandler updatePresenter;
	/**
	 * Target index for switchTab: callers set it first and then call switchTab, which copies it
	 * into currentTab.
	 */
	int pendingTab;
	int pageIndex = 0;
	RecentMessageFragment recentChatFragment;
	DiscoverFragment channelFragment;
	private DiscoveryFragment discoverFragment;
	ProfileFragment meFragment;
	private BaseFragment[] tabFragments;
	RevealFrameLayout revealContainer;
	RevealView revealView;
	LinearLayout sidePanel;
	private TextView titleView;
	/**
	 * 21 dp and 16 dp converted to pixels, passed as radius arguments to the reveal animators.
	 */
	private final int largeRadius = DensityUtil.dpToPx(21.0F);
	private final int smallRadius = DensityUtil.dpToPx(16.0F);
	ImageView dotImage;
	private io.codetail.a.f revealOutAnimator;
	private io.codetail.a.f revealInAnimator;
	private UserPrefs preferences;
	MainHandler handler;

	MainHeartJumpReceiver broadcastReceiver;
	long startTimeMs;
	long endTimeMs;
	/**
	 * Compared with the id passed to finishReveal. A value of 0 makes finishReveal do nothing, and
	 * onBackPressed resets it to 0 unless it holds 1001.
	 */
	long pendingRevealId;
	private EventListener eventListener;
	ImageButton[] tabButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only currentTab comes from saved state; pendingTab keeps its default of 0.
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("current_tab_index", 0);
		}
		// Created before startHeartbeat, which hands it to UserInfoTask.
		handler = new MainHandler(this);

		setContentView(2130968632);

		// With no network only a toast is shown. The push service starts only when the device is
		// online and the application reports itself in the foreground.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.INSTANCE.showToastRes(2131230990);
		} else {
			if (HiApplcation.getInstance().isForeground()) {
				HiApplcation.getInstance().startPushService();
			}
		}
		dotImage = (ImageView) findViewById(R.id.chat_unread_dot);
		preferences = UserPrefs.getInstance(this);
		// Must run before the lines below that use revealView and revealContainer, and before
		// onResume, which iterates tabFragments.
		initViews();
		registerHeartReceiver();
		checkAppUpdate();
		EventReceiver.listeners.add(this);
		startHeartbeat();
		dotImage.getViewTreeObserver().addOnGlobalLayoutListener(new MainLayoutListener(MainActivity.this));
		revealView.setmIsAnimating(false);
		// Parks the reveal layer at the right screen edge; onBackPressed treats x >= screenWidth
		// as closed.
		revealContainer.setX(screenWidth);
		eventListener = new MainMessageListener(MainActivity.this);
		ChatListManager.INSTANCE.addListener("Main", eventListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-adds any tab fragment that is not attached, shows only currentTab and flags it for
		// refresh, and syncs the button selection, so a tab index restored in onCreate takes
		// effect here.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabFragments.length; i++) {
			if (!tabFragments[i].isAdded()) {
				transaction.add(R.id.main_fragment_container, tabFragments[i]);
			}
			if (i != currentTab) {
				transaction.hide(tabFragments[i]);
			} else {
				transaction.show(tabFragments[i]);
				tabFragments[i].markNeedsRefresh();
			}
			if (i != currentTab)
				tabButtons[i].setSelected(false);
			else {
				tabButtons[currentTab].setSelected(true);
			}
		}
		transaction.commit();
		// Index 2 is recentChatFragment; showing it hides the unread dot.
		if(currentTab == 2){
			setDotVisible(false);
		}
		sidePanel.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Only request 1000 with RESULT_OK acts: it returns to tab 0 and reloads the channels.
			// Other codes and non-OK results are ignored.
			case 1000:
				pendingTab = 0;
				switchTab();
				channelFragment.refreshChannels();
				break;
			default:
				break;
			}
		}
	}

	final void startRevealInAnimation() {
		revealView.setmIsAnimating(false);
		// Half the screen diagonal. For a 1080 x 1920 px screen, sqrt(1080² + 1920²) = 2202.9,
		// which halves and truncates to 1101.
		double radius = Math.sqrt(Math.pow(screenHeight, 2) + Math.pow(screenWidth, 2)) / 2;
		// Kept in a field so cancelRevealAnimators can reach it later.
		revealInAnimator = io.codetail.a.j.a(revealView, screenWidth / 2, screenHeight / 2, (int) radius, smallRadius, false, 1);
		revealInAnimator.a(800);
		revealInAnimator.a(new MainRevealListenerA(this));
		revealInAnimator.a();
	}

	final void startRevealOutAnimation() {
		// Passes smallRadius then largeRadius with true, whereas startRevealInAnimation passes the
		// half-diagonal then smallRadius with false.
		revealOutAnimator = io.codetail.a.j.a(revealView, screenWidth / 2, screenHeight / 2, smallRadius, largeRadius, true, 2);
		revealOutAnimator.a(1000);
		revealOutAnimator.a(new MainRevealListenerB(this));
		revealOutAnimator.a();
	}

	/**
	 * Calls b() on whichever reveal animators exist; each stays null until startRevealOutAnimation or
	 * startRevealInAnimation has run.
	 */
	public void cancelRevealAnimators() {
		if (revealOutAnimator != null) {
			revealOutAnimator.b();
		}
		if (revealInAnimator != null) {
			revealInAnimator.b();
		}
	}

	public void finishReveal(Bundle result, boolean fromLogin, long id) {

		// Acts only when the id matches a nonzero pendingRevealId, so a repeated call or a call
		// with a stale id does nothing.
		if ((id == pendingRevealId) && (pendingRevealId != 0)) {
			// 1001 marks the reveal as already closing
			pendingRevealId = 1001L;
			// Starts from the container's current reveal radius with 0 as the second radius;
			// result and fromLogin are handed to the listener.
			io.codetail.a.f animator = io.codetail.a.j.a(revealView, screenWidth / 2, screenHeight / 2, revealContainer.getRevealRadius(), 0.0F, false,
					3);
			animator.a(new MainRevealListenerC(this, result, fromLogin));
			animator.a(1000);
			animator.a();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets both tab indices. Inside the try block the cleanup runs in order, and an
		// exception in one step skips the steps after it.
		currentTab = 0;
		pendingTab = 0;
		try {
			ChatListManager.INSTANCE.removeListener("Main");
			EventReceiver.listeners.remove(this);
			unregisterReceiver(broadcastReceiver);
			cancelRevealAnimators();
			// Pending messages are dropped before the handler is nulled, so queued work is not
			// delivered to this destroyed activity.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkAppUpdate() {
		// Skipped when offline or while AppUpdateTask.updating is set.
		if (NetworkUtil.isNetworkAvailable(this) && !AppUpdateTask.updating) {
			boolean isAutoUpdate = true;
			boolean autoDownload = false;
			Calendar c = Calendar.getInstance();
			// Only the day of the month is compared. For example, last check on the 5th and today
			// the 5th means no task; today the 6th means the task runs.
			int today = c.get(Calendar.DAY_OF_MONTH);
			preferences = UserPrefs.getInstance(this);
			isAutoUpdate = preferences.isAutoUpdate();
			if (isAutoUpdate) {
				if(today != preferences.getInt("lastCheckUpdate")){
					AppUpdateHandler handler = new AppUpdateHandler(this);
					updatePresenter = handler;
					ThreadPool.execute(new AppUpdateTask(AppUpdateTask.getVersionCode(this), handler, autoDownload, UpdateAction.CHECK));
				}
				// Written whenever auto update is on, even when no task was started.
				preferences.putInt("lastCheckUpdate", today);
			}
		}
	}

	/**
	 * Only dismisses the popups of the channel fragment's topic adapter; a null fragment or
	 * adapter makes this a no-op.
	 */
	final void refreshChannelList() {
		if (channelFragment != null) {
			TopicListAdapter adapter = channelFragment.getTopicAdapter();
			if (adapter != null) {
				adapter.dismissAllPopups();
			}
		}
	}

	private void initViews() {
		// Button order matches tabFragments: 0 channel, 1 discover, 2 recent chat, 3 profile.
		tabButtons = new ImageButton[4];
		tabButtons[0] = (ImageButton) findViewById(R.id.first_tab);
		tabButtons[0].setOnTouchListener(new MainFirstTabTouchListener(this));
		tabButtons[1] = (ImageButton) findViewById(R.id.second_tab);
		tabButtons[1].setOnTouchListener(new MainSecondTabTouchListener(this));
		tabButtons[2] = (ImageButton) findViewById(R.id.third_tab);
		tabButtons[2].setOnTouchListener(new MainThirdTabTouchListener(this));
		tabButtons[3] = (ImageButton) findViewById(R.id.fourth_tab);
		tabButtons[3].setOnTouchListener(new MainFourthTabTouchListener(this));

		tabButtons[0].setSelected(true);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction;
		// An empty container means a fresh start. Otherwise the fragment manager has restored the
		// fragments, so they are looked up by the tags added below rather than created a second
		// time.
		if (manager.findFragmentById(R.id.main_fragment_container) == null) {
			transaction = manager.beginTransaction();
			recentChatFragment = new RecentMessageFragment();
			channelFragment = new DiscoverFragment();
			discoverFragment = new DiscoveryFragment();
			meFragment = new ProfileFragment();
			tabFragments = new BaseFragment[] { channelFragment, discoverFragment, recentChatFragment, meFragment };
			transaction.add(R.id.main_fragment_container, channelFragment, "channel");
			transaction.add(R.id.main_fragment_container, discoverFragment, "discover");
			transaction.add(R.id.main_fragment_container, recentChatFragment, "recentchat");
			transaction.add(R.id.main_fragment_container, meFragment, "me");
			transaction.hide(discoverFragment);
			transaction.hide(recentChatFragment);
			transaction.hide(meFragment);
			transaction.show(channelFragment);
			transaction.commit();
			channelFragment.markNeedsRefresh();// 第一个标签页首次进入时需要刷新
		} else {
			LogUtil.debug("appmain", "main_fragment_container is not null");
			channelFragment = (DiscoverFragment) manager.findFragmentByTag("channel");
			discoverFragment = (DiscoveryFragment) manager.findFragmentByTag("discover");
			recentChatFragment = (RecentMessageFragment) manager.findFragmentByTag("recentchat");
			meFragment = (ProfileFragment) manager.findFragmentByTag("me");
			// Same order as the fresh-start branch, so the tab indices keep their meaning.
			tabFragments = new BaseFragment[] { channelFragment, discoverFragment, recentChatFragment, meFragment };
		}

		revealContainer = (RevealFrameLayout) findViewById(2131558715);
		revealView = (RevealView) findViewById(2131558716);
		revealContainer.setOnTouchListener(new MainTouchSinkA(this));
		revealView.setOnTouchListener(new MainTouchSinkB(this));
		sidePanel = (LinearLayout) findViewById(2131558714);
		sidePanel.setOnTouchListener(new MainTouchSinkC(this));
		sidePanel.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.header_title_textview);
	}

	/**
	 * Hides the old fragment, adds the new one if it is detached, shows it, flags it for refresh
	 * and moves the button selection. currentTab is updated last because the lines before it still
	 * need the old index.
	 */
	final void switchTab() {
		if (currentTab == pendingTab)
			return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.hide(tabFragments[currentTab]);
		if (!tabFragments[pendingTab].isAdded()) {
			transaction.add(R.id.main_fragment_container, tabFragments[pendingTab]);
		}
		transaction.show(tabFragments[pendingTab]);
		transaction.commit();
		tabFragments[pendingTab].markNeedsRefresh();
		tabButtons[currentTab].setSelected(false);
		tabButtons[pendingTab].setSelected(true);
		currentTab = pendingTab;
		if(currentTab == 2){
			setDotVisible(false);
		}
	}

	/**
	 * Static, so the two-second window survives recreation of the activity.
	 */
	private static long lastBackPressTime;

	@Override
	public void onBackPressed() {
		// The layer counts as closed when it is off screen or not laid out. A second press within
		// 2000 ms sends the task to the back instead of finishing. For example, presses at t and
		// t+1500 ms leave; presses at t and t+2500 ms only show the toast again.
		if ((revealContainer.getX() >= screenWidth) || (revealContainer.getWidth() <= 0)) {
			if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
				moveTaskToBack(true);

			} else {
				ToastUtil.INSTANCE.showToast("再按一次退出程序");
			}
			// Updated on every press, so each toast restarts the window.
			lastBackPressTime = System.currentTimeMillis();
		} else if (pendingRevealId != 1001L) {
			pendingRevealId = 0;
			cancelRevealAnimators();
			handler.removeCallbacksAndMessages(null);
			revealView.setmIsAnimating(false);
			revealContainer.setX(screenWidth);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Type 1 refreshes the profile tab. Type 2 also resets the chat list, returns to
		// tab 0 and restarts the push service.
		int sw = intent.getIntExtra("refresh_type", 0);
		if (sw == 1) {

			meFragment.markNeedsRefresh();
		}

		if (sw == 2) {
			currentTab = 0;
			pendingTab = 0;
			recentChatFragment.clearMessages();
			recentChatFragment.requestRecentMessages();
			switchTab();
			meFragment.markNeedsRefresh();
			HiApplcation.getInstance().startPushService();
		}

		// Both run for every new intent, whatever refresh_type holds.
		startHeartbeat();
		handleNotifyIntent(intent);
	}

	public void setDotVisible(boolean visible) {

		if (visible) {
			dotImage.setVisibility(View.VISIBLE);
		} else {
			dotImage.setVisibility(View.GONE);
		}
		// Called whether the dot is being shown or hidden.
		recentChatFragment.onLazyLoad();
	}

	private void registerHeartReceiver() {
		broadcastReceiver = new MainHeartJumpReceiver(MainActivity.this);
		// One receiver handles both actions; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter("cn.lansatia.hichat.broadcast.heart_jump");
		filter.addAction("cn.lansatia.hichat.broadcast.newSexAppearance");
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void refresh() {
		if (channelFragment != null)
			channelFragment.refreshChannels();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate under the same key.
		outState.putInt("current_tab_index", currentTab);
	}

	private void startHeartbeat() {
		// Runs on the thread pool and reports through handler; called from onCreate and from every
		// onNewIntent.
		ThreadPool.execute(new UserInfoTask(handler));
	}

	void handleNotifyIntent(Intent intent) {
		// A missing extra defaults to NONE, which skips the whole method.
		int type = intent.getIntExtra("MainNotifyType", JumpPageType.NONE.getCode());
		if (type != JumpPageType.NONE.getCode()) {
			// Any other type first cancels all notifications and finishes every stacked activity
			// except MainActivity, then opens its target.
			HiApplcation.getInstance().getNotificationManager().cancelAll();
			ActivityStack.getInstance().finishAllExceptClass(MainActivity.class);
			if (type == JumpPageType.CHAT.getCode()) {
				pendingTab = 2;
				switchTab();
			} else if (type == JumpPageType.CHANNEL.getCode()) {
				NotifyChannel notifyChannel = (NotifyChannel) intent.getSerializableExtra("notifyObject");
				// Each branch reads notifyObject as its own type and does nothing when the extra
				// is absent.
				if (notifyChannel != null) {
					Intent topicIntent = new Intent(this, TopicActivity.class);
					topicIntent.putExtra("channelName", notifyChannel.getN());
					// The id is sent as a String.
					topicIntent.putExtra("channelId", notifyChannel.getId() + "");
					topicIntent.putExtra("channelType", notifyChannel.getT());
					startActivity(topicIntent);
				}
			} else if (type == JumpPageType.ORDERDETAIL.getCode()) {
				NotifyOrderDetail notifyOrderDetail = (NotifyOrderDetail) intent.getSerializableExtra("notifyObject");
				if (notifyOrderDetail != null) {
					Intent orderIntent = new Intent(this, OrderDetailsActivity.class);
					orderIntent.putExtra("orderId", notifyOrderDetail.getO().toString());
					orderIntent.putExtra("isNotify", true);
					startActivity(orderIntent);
				}
			} else if (type == JumpPageType.PRODUCTDETAIL.getCode()) {
				NotifyProductDetail notifyProductDetail = (NotifyProductDetail) intent.getSerializableExtra("notifyObject");
				if (notifyProductDetail != null) {
					Intent productIntent = new Intent(this, ProductDetailActivity.class);
					productIntent.putExtra("notifyProductDetail", notifyProductDetail);
					productIntent.putExtra("showDetailType", NotifyType.NOTIFY.getValue());
					startActivity(productIntent);
				}

			} else if (type == JumpPageType.SEXIANG.getCode()) {
				startSlideOut();
			} else if (type == JumpPageType.SEXIANG_ARTICLE.getCode()) {
				NotifySexArticleDetail notifySexArticle = (NotifySexArticleDetail) intent.getSerializableExtra("notifyObject");
				if (notifySexArticle != null) {
					Intent sexDetailIntent = new Intent(this, SexAppearanceDetailActivity.class);
					sexDetailIntent.putExtra("notifySexArticleDetail", notifySexArticle);
					sexDetailIntent.putExtra("showDetailType", NotifyType.NOTIFY.getValue());
					sexDetailIntent.putExtra("sexDetailType", JumpPageType.SEXIANG_ARTICLE.getCode());
					startActivity(sexDetailIntent);
				}
			} else if (type == JumpPageType.SEXIANG_TOPIC.getCode()) {
				NotifySexTopicDetail notifySexTopic = (NotifySexTopicDetail) intent.getSerializableExtra("notifyObject");
				if (notifySexTopic != null) {
					Intent sexTopicDetailIntent = new Intent(this, SexAppearanceDetailActivity.class);
					sexTopicDetailIntent.putExtra("notifySexTopicDetail", notifySexTopic);
					sexTopicDetailIntent.putExtra("showDetailType", NotifyType.NOTIFY.getValue());
					sexTopicDetailIntent.putExtra("sexDetailType", JumpPageType.SEXIANG_TOPIC.getCode());
					startActivity(sexTopicDetailIntent);
				}
			} else if (type == JumpPageType.CIRCLE.getCode()) {
				NotifyCircleDetail circleDetail = (NotifyCircleDetail) intent.getSerializableExtra("notifyObject");
				if (circleDetail != null) {
					Intent circleDetailIntent = new Intent(this, CircleDetailActivity.class);
					circleDetailIntent.putExtra("circleId", circleDetail.getC());
					circleDetailIntent.putExtra("circleName", circleDetail.getN());
					startActivity(circleDetailIntent);
				}
			} else if (type == JumpPageType.ACITVITY.getCode()) {
				NotifyActivityDetail activityDetail = (NotifyActivityDetail) intent.getSerializableExtra("notifyObject");
				if (activityDetail != null) {
					Intent activityDetailIntent = new Intent(this, ActivityDetailActivity.class);
					activityDetailIntent.putExtra("type", 1);
					activityDetailIntent.putExtra("activity_id", activityDetail.getA());
					startActivity(activityDetailIntent);
				}
			}
			// Removing both extras stops the same intent from triggering the jump again if it is
			// handled a second time.
			intent.removeExtra("MainNotifyType");
			intent.removeExtra("notifyObject");
		}
	}

	public void startSlideOut() {
		revealView.setmIsAnimating(false);
		titleView.setTextColor(getResources().getColor(2131493058));
		sidePanel.setVisibility(View.VISIBLE);

		// Moves revealContainer one screen width to the left over 500 ms, with no repeat.
		TranslateAnimation slideAnimation = new TranslateAnimation(0.0F, -screenWidth, 0.0F, 0.0F);
		slideAnimation.setAnimationListener(new MainSlideAnimationListener(this));
		slideAnimation.setRepeatCount(0);
		slideAnimation.setDuration(500L);
		revealContainer.startAnimation(slideAnimation);
	}

}
