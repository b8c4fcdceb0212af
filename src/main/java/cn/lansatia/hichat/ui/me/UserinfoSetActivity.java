/*
 * Settings screen for the current user. onCreate wires the rows to click handlers and queues a
 * CacheClearTask that asks for the cache size; setCacheSize displays the size it is given. Each
 * onResume re-reads the current user and refreshes the password row and the auto-update box. Row
 * taps either open another activity, with extras for the share page, or show the clear-cache and
 * logout action sheets. onClearCacheStepDone counts completed steps and finishes the clear after
 * the fourth. The presenter field is initialized at construction, so it already exists when
 * onCreate queues the size task.
 */
package cn.lansatia.hichat.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.handler.UserinfoSetHandler2;
import cn.lansatia.hichat.common.task.CacheAction;
import cn.lansatia.hichat.common.task.CacheClearTask;
import cn.lansatia.hichat.common.task.ReLoginTask;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.ChatHelper;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.LocalMessageManager;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.WebViewActivity;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设置页面
 */
public class UserinfoSetActivity extends BaseActivity implements
		OnClickListener {
	private User user;
	private RelativeLayout resetPasswordLayout, aboutLayout, userInfoLayout,
			clearCacheLayout, messageLayout, gestureLayout, feedbackLayout,
			shareLayout;
	private TextView cacheSizeLabel, cacheSizeText;
	private CheckBox autoUpdateCheck;

	public static long lastPage;

	/**
	 * Counts calls to onClearCacheStepDone since the clear-cache sheet was opened. The cleanup
	 * step runs only when the count reaches 4.
	 */
	private int clearCacheClickCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_set);
		showImageHeader("设置");
		// Views are bound before the size task is queued, so cacheSizeLabel is assigned by the
		// time setCacheSize can write it.
		initViews();

		// 读缓存大小
		ThreadPool.execute(new CacheClearTask(presenter, CacheAction.GetSize));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the current user on every resume, so initSettings works on the current user
		// object each time the screen shows.
		user = HiApplcation.getInstance().getCurrentUser();
		initSettings();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Every row uses this activity's onClick except the gesture row, which gets its own
	 * SetGestureClickListener.
	 */
	private void initViews() {
		resetPasswordLayout = (RelativeLayout) findViewById(R.id.set_reset_password_layout);
		aboutLayout = (RelativeLayout) findViewById(R.id.set_about_layout);
		userInfoLayout = (RelativeLayout) findViewById(R.id.set_userinfo_layout);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.set_clear_cache_layout);
		messageLayout = (RelativeLayout) findViewById(R.id.set_message_layout);
		gestureLayout = (RelativeLayout) findViewById(R.id.set_gesture_layout);
		autoUpdateCheck = (CheckBox) findViewById(R.id.set_auto_update_check);
		cacheSizeText = (TextView) findViewById(R.id.set_cache_text);
		cacheSizeLabel = (TextView) findViewById(R.id.set_cache_size);
		feedbackLayout = (RelativeLayout) findViewById(R.id.set_feedback_layout);
		shareLayout = (RelativeLayout) findViewById(R.id.set_share_layout);

		shareLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		resetPasswordLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		cacheSizeText.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		autoUpdateCheck.setOnClickListener(this);

		gestureLayout.setOnClickListener(new SetGestureClickListener(this));
	}

	private void initSettings() {
		// The password reset row is hidden for any user whose origin is not 1.
		if (user.getOrigin() != 1) {
			resetPasswordLayout.setVisibility(View.GONE);
		}
		// The checkbox mirrors the auto-update flag stored in the current user's local info.
		if (HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().isAutoUpdate()) {
			autoUpdateCheck.setChecked(true);
		} else {
			autoUpdateCheck.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch, so the share case can add extras before the common
		// startActivity at the end.
		Intent it = new Intent();
		Class<?> cls = null;
		// Cases that open a screen set cls and break to the shared startActivity. Sheet, save and
		// unknown-id cases return early, so cls is never null when used.
		switch (v.getId()) {
		case R.id.set_userinfo_layout:
			cls = UserinfoActivity.class;
			break;
		case R.id.set_reset_password_layout:
			cls = ResetPasswordActivity.class;
			break;

		case R.id.set_message_layout:
			cls = UserinfoSetMessageActivity.class;
			break;
		case R.id.set_about_layout:
			cls = AboutListActivity.class;
			break;
		case R.id.set_feedback_layout:
			cls = SetFeedBackActivity.class;
			break;
		case R.id.set_share_layout:
			cls = WebViewActivity.class;
			// The share page is the contact base URL with /share appended, opened in
			// WebViewActivity with the title, url and new_world extras.
			String shareUsr = AppConfig.getContactUrl()
					+ "/share";
			it.putExtra("title", getString(R.string.invite_friend));
			it.putExtra("url", shareUsr);
			it.putExtra("new_world", true);
			break;
		case R.id.set_clear_cache_layout:
			// Zeroed before the sheet opens, so steps counted by an earlier unfinished clear do
			// not count toward the four.
			clearCacheClickCount = 0;
			new ActionSheetBuilder(new ActionSheetItem("需要清除缓存吗？"), null,
					new ActionSheetItem("取消"),
					new ActionSheetItem[] { new ActionSheetItem("确定") }, this,
					SheetStyle.Alert, new ClearCacheDialogListener(this))
					.setCancelable(true).show();
			return;
		case R.id.set_cache_text:
			// Tapping the cache text opens the logout sheet rather than a cache action.
			showLogoutDialog();
			return;
		case R.id.set_auto_update_check:
			// Android toggles a CheckBox before calling its click listener, so saveAutoUpdate
			// reads the new state.
			saveAutoUpdate();
			return;
		default:
			return;
		}

		it.setClass(UserinfoSetActivity.this, cls);
		startActivity(it);
	}

	/**
	 * 显示退出登录弹框(actionsheet)
	 */
	private void showLogoutDialog() {
		// Action sheet with a cancel item and a single logout item drawn in hc_red;
		// LogoutDialogListener receives the choice.
		new ActionSheetBuilder(null, null, new ActionSheetItem("取消"),
				new ActionSheetItem[] { new ActionSheetItem("退出登录", getResources()
						.getColor(R.color.hc_red)) }, this,
				SheetStyle.ActionSheet, new LogoutDialogListener(this))
				.setCancelable(true).show();
	}

	private void saveAutoUpdate() {
		// Copies the checkbox state into the current user's local info, then persists it through
		// UserCardCache.
		if (autoUpdateCheck.isChecked()) {
			HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setAutoUpdate(true);
		} else {
			HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setAutoUpdate(false);
		}
		UserCardCache.INSTANCE.saveLocalUserInfo();
	}

	/**
	 * 退出登录
	 */
	final void logout() {
		// The user id for ReLoginTask is read before HiApplcation.logout runs. Notifications,
		// local messages, the image memory cache and user prefs are cleared first, and the splash
		// is shown last.
		HiApplcation.getInstance().getNotificationManager().cancelAll();
		LocalMessageManager.INSTANCE.clear();
		ThreadPool.execute(new ReLoginTask(HiApplcation.getInstance().getCurrentUser().getId()));
		ImageLoader.getInstance().clearMemoryCache();
		UserPrefs.getInstance(UserinfoSetActivity.this).clear();
		HiApplcation.getInstance().logout();
		ChatHelper.showSplashAndOpenHome(UserinfoSetActivity.this, true, null);
	}

	// ---------callback-----------
	public void onClearCacheStepDone() {
		// Calls one to three only count. The fourth call dismisses the progress dialog, shows 0MB
		// and deletes the app's images.
		clearCacheClickCount++;
		if (clearCacheClickCount >= 4) {
			DialogUtil.dismissDialog(progressDialog);
			cacheSizeLabel.setText("0MB");

			// 清除自己的缓存
			try {
				// Deletes MediaStore image rows whose file path starts with HiConfig.rootDir,
				// using a LIKE prefix match. Any exception is swallowed, so the done toast appears
				// only when the delete returns normally.
				String where = MediaStore.Images.Media.DATA + " like '"
						+ HiConfig.rootDir + "%'";
				this.getContentResolver().delete(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
						null);
				ToastUtil.INSTANCE.showToast("缓存清除完成！");
			} catch (Exception e) {
			}

			// Reset so a later clear starts counting from zero.
			clearCacheClickCount = 0;
		}
	}

	/**
	 * Dismisses the progress dialog and shows a generic error toast; clearCacheClickCount keeps
	 * its value.
	 */
	public void onTaskFailed() {
		DialogUtil.dismissDialog(progressDialog);
		ToastUtil.INSTANCE.showToast("好像哪里出问题了");
	}

	public void setCacheSize(String size) {
		// Shows the size string exactly as given, without formatting.
		cacheSizeLabel.setText(size);
	}

	// ----------------------------
	UserinfoSetHandler2 presenter = new UserinfoSetHandler2(this);
	/**
	 * Dismissed through DialogUtil in onClearCacheStepDone and onTaskFailed. It is
	 * package-private, so other classes in this package can assign it.
	 */
	Dialog progressDialog;
}
