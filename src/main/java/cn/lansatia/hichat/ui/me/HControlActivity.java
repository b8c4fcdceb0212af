/*
 * Drives a Bluetooth LE device from a list screen: pulling the list down scans for it, and nine
 * buttons in the list header send shake patterns once it is connected. onCreate builds the list
 * and the scan callback, and only when that callback exists does it post message 1 to uiHandler.
 * BluetoothHelper is created by initBluetooth with connectCallback and scanCallback. Each pattern
 * button fills shakeQueue with HShakeVo steps, resets shakeIndex and posts shakeRunnable on
 * handler, while the high-voltage button makes one sendShake call directly. onConnected and
 * onDisconnected switch the status text and pull-to-refresh, and onDestroy removes pending
 * runnables and messages and closes the helper.
 */
package cn.lansatia.hichat.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.bluetooth.BluetoothHelper;
import cn.lansatia.hichat.common.handler.HControlHandler;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.vo.HShakeVo;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线使用小H的activity
 *
 */
@SuppressLint("NewApi") 
public class HControlActivity extends BaseActivity implements View.OnClickListener{
final static String TAG = HControlActivity.class.getSimpleName();
	XListView listView;

	PopupWindow popupWindow;
	/**
	 * Nine buttons from the list header: indexes 0 to 7 play queued patterns and index 8 is the
	 * high-voltage button.
	 */
	Button[] shakeButtons; 
	/**
	 * Index into shakeButtons of the button whose animation is running. It starts at 0, so the
	 * first click clears button 0, which has no animation yet.
	 */
	private int selectedIndex;
	Animation shakeAnimation; 
	private TextView statusText;
	String deviceAddress;
	BluetoothHelper bluetoothHelper;
	private BluetoothAdapter bluetoothAdapter;
	private final int scanPeriod = 30000;
	/**
	 * Read by onClick before any shake is sent, and by onDisconnected to decide whether to show
	 * the toast.
	 */
	boolean connected = false; 
	/**
	 * Stays null when BleScanCallback cannot be constructed; onCreate and onClick treat null as a
	 * failed Bluetooth setup.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = null;
	/**
	 * Steps for the current pattern. Each pattern click clears the list and refills it before
	 * playback starts.
	 */
	List<HShakeVo> shakeQueue = new ArrayList<HShakeVo>();

	HControlHandler uiHandler = new HControlHandler(this);
	User user = HiApplcation.getInstance().getCurrentUser();
	private View popupView = null;

	ConnectionStateListener connectCallback = new ConnectionStateListener(this);
	
	/** 当前是第几次震动 */
	int shakeIndex = 0;
	
	Handler handler = new Handler();
	/**
	 * Both runnables are removed from handler in onDestroy and onDisconnected, and stopRunnable is
	 * also removed in onConnected, so any pending run is dropped at those points.
	 */
	Runnable shakeRunnable = new ShakePlaybackTask(this);

	Runnable stopRunnable = new ControlRefreshTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_h_control);

		// 设置Header
		showImageHeaderWithIcon("离线使用小H", R.drawable.help_icon,new ControlClickListener(this));

		initListView();

		initScanCallback();

		// Without a scan callback there is nothing to scan with, so the error dialog is shown and
		// pull-to-refresh is turned off. Otherwise message 1 goes to uiHandler after 500 ms.
		if (scanCallback == null) {
			showMessageDialog(HControlActivity.this, "提示", getString(R.string.bluest_init_error));
			listView.setPullRefreshEnable(false);
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		} else {
			uiHandler.sendEmptyMessageDelayed(1, 500);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All cleanup sits in one try block, so an exception in any step is printed and the steps
		// after it are skipped.
		try {
			if (handler != null) {
				handler.removeCallbacks(shakeRunnable);
				handler.removeCallbacks(stopRunnable);
			}
			
			// A null token removes every pending message and callback on uiHandler.
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;

			if (bluetoothHelper != null) {
				bluetoothHelper.scanLeDevice(false);
				bluetoothHelper.disconnect();
				bluetoothHelper.close();
			}

			if (shakeAnimation != null) {
				shakeAnimation.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the enable-Bluetooth prompt from startBluetoothScan. Cancel only stops the
		// refresh indicator. OK reruns startBluetoothScan, which then finds the adapter enabled.
		if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
			stopListRefresh();
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			startBluetoothScan();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化蓝牙模块
	 */
	final void initBluetooth() {
		bluetoothHelper = new BluetoothHelper(this);

		// initialize returns false on failure. The alert is skipped when the activity is
		// finishing, because a dialog cannot be attached to a closing window.
		if (!bluetoothHelper.initialize(this.connectCallback, this.scanCallback)) {
			Log.e(TAG, "Unable to initialize Bluetooth");
			if (!this.isFinishing()) {
				this.showAlert(this, "提示", "蓝牙模块初始化失败", true, false);
			}

		}
	}

	/**
	 * 初始化列表用Listview
	 */
	private void initListView() {
		this.listView = (XListView) this.findViewById(R.id.h_control_list);

		this.listView.addHeaderLayout(null);
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		this.listView.setAutoLoad(false, 5);

		this.listView.setHeadViewHint(" ", " ", getString(R.string.control_hint));
		this.listView.setHeaderColors(R.color.white, R.color.head_text_color, R.drawable.progressbar);

		this.listView.setXListViewListener(new ControlRefreshListener(this));
		this.listView.setDividerHeight(0);

		View headerView = this.getLayoutInflater().inflate(R.layout.h_control_header, null);
		this.statusText = (TextView)headerView.findViewById(R.id.control_status);
		shakeButtons = new Button[9];
		shakeButtons[0] = (Button) headerView.findViewById(R.id.shake_button_one);
		shakeButtons[1] = (Button) headerView.findViewById(R.id.shake_button_two);
		shakeButtons[2] = (Button) headerView.findViewById(R.id.shake_button_three);
		shakeButtons[3] = (Button) headerView.findViewById(R.id.shake_button_four);
		shakeButtons[4] = (Button) headerView.findViewById(R.id.shake_button_five);
		shakeButtons[5] = (Button) headerView.findViewById(R.id.shake_button_six);
		shakeButtons[6] = (Button) headerView.findViewById(R.id.shake_button_seven);
		shakeButtons[7] = (Button) headerView.findViewById(R.id.shake_button_eight);
		shakeButtons[8] = (Button) headerView.findViewById(R.id.shake_button_high_voltage);
		
		for (Button button : shakeButtons) {
			button.setOnClickListener(this);
		}

		// The adapter starts with no items, so the list body is empty and the only visible content
		// is the header view added below, with the status text and buttons.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		
		listView.setAdapter(adapter);
		listView.addHeaderView(headerView);
	}

	/**
	 * Shows nothing unless title and msg are non-empty and targetInst is set. The dialog is posted
	 * with runOnUiThread, so callers on other threads can use this method.
	 */
	public void showAlert(final Context targetInst, final String title, final String msg, boolean clickDismiss, boolean cancelable) {
		if (!(TextUtils.isEmpty(title)) && !(TextUtils.isEmpty(msg)) && targetInst != null)
			runOnUiThread(new MessageDialogTask(this, targetInst, title, msg, clickDismiss, cancelable));
		}
	
	
	/**
	 * 帮助选项提示弹层
	 */
	protected void showHelpSheet() {
		// The sheet has a cancel item and two options, all built with the same color and sizing
		// values; HelpOptionListener receives the choice.
		new ActionSheetBuilder(null, null, new ActionSheetItem("取消", getResources().getColor(R.color.black), 17, DensityUtil.dpToPx(15.0F)),
				new ActionSheetItem[] { new ActionSheetItem("获取帮助", getResources().getColor(R.color.black), 17, DensityUtil.dpToPx(15.0F)),
						new ActionSheetItem("关于小H", getResources().getColor(R.color.black), 17, DensityUtil.dpToPx(15.0F)) },
				HControlActivity.this, SheetStyle.ActionSheet, new HelpOptionListener(this)).setCancelable(true).show();
	}
	
	
	public void showBluetoothGuidePopup() {
		// The popup and its view are built once and reused on later calls; each later call only
		// shows the popup centered.
		if (popupWindow == null || popupView == null) {
			// 添加绘制背景需要的View
			popupView = LayoutInflater.from(this).inflate(R.layout.daogou_layout, null, false);
			popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			// 添加动画
			popupWindow.setAnimationStyle(R.style.popup_anim_from_bottom);

			Button popupButtonOne = (Button) popupView.findViewById(R.id.open_bluetooth);
			Button popupButtonTwo = (Button) popupView.findViewById(R.id.get_connection_guide);
			Button popupBack = (Button) popupView.findViewById(R.id.go_back);
			popupBack.setOnClickListener(new PopupBackClickListener(this));
			popupButtonTwo.setOnClickListener(new PopupHelpClickListener(this));
			popupButtonOne.setOnClickListener(new PopupDismissClickListener(this));
			popupView.setOnTouchListener(new PopupDismissTouchListener(this));

			// A background drawable is set because, on older Android versions, a PopupWindow
			// without one does not dismiss on an outside touch or on back.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
	}

	
	/**
	 * Called whenever a scan attempt ends or cannot run: the Bluetooth prompt was cancelled, no
	 * helper exists, the device disconnected, or a connection was made.
	 */
	private void stopListRefresh() {
		listView.stopRefresh();
		listView.resetFooterState();
	}

	private void startButtonAnimation(Animation animation, int index) {
		this.shakeButtons[index].startAnimation(animation);
	}

	private void clearButtonAnimation(int index) {
		this.shakeButtons[index].clearAnimation();
	}

	@Override
	public void onClick(View clickButton) {
		
		//防止小H驱动无法初始化
		if(scanCallback == null){
			showMessageDialog(HControlActivity.this, "提示", getString(R.string.bluest_init_error));
			return;
		}
		
		if(!connected){

			ToastUtil.INSTANCE.showToast("尚未连接小H，请下拉扫描并连接小H");
			return;
		}
		
		// A fresh, endlessly repeating shake animation is loaded on each accepted click. It is
		// kept in shakeAnimation so that disconnect and destroy can cancel it.
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		shakeAnimation.setRepeatMode(Animation.RESTART);
		shakeAnimation.setRepeatCount(Animation.INFINITE);

		// Any pending playback step from the previous pattern is removed before the new queue is
		// built.
		handler.removeCallbacks(shakeRunnable);

		switch (clickButton.getId()) {
		// Each pattern case stops the old button's animation, animates the new one, replaces the
		// queue and posts playback from index 0. For example, button three queues four steps: (20,
		// 2000), (0, 500), (60, 2000), (0, 500).
		case R.id.shake_button_one:
			clearButtonAnimation(selectedIndex);
			selectedIndex = 0;
			startButtonAnimation(shakeAnimation, selectedIndex);

			if (shakeQueue != null)
				this.shakeQueue.clear();

			shakeIndex = 0;
			shakeQueue.add(new HShakeVo(20, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			
			handler.post(shakeRunnable);

			break;
		case R.id.shake_button_two:
			clearButtonAnimation(selectedIndex);
			selectedIndex = 1;
			startButtonAnimation(shakeAnimation, selectedIndex);

			if (shakeQueue != null)
				this.shakeQueue.clear();

			shakeIndex = 0;
			shakeQueue.add(new HShakeVo(40, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			
			handler.post(shakeRunnable);
			break;
		case R.id.shake_button_three:
			clearButtonAnimation(selectedIndex);
			selectedIndex = 2;
			startButtonAnimation(shakeAnimation, selectedIndex);

			if (shakeQueue != null)
				this.shakeQueue.clear();

			shakeIndex = 0;
			shakeQueue.add(new HShakeVo(20, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			shakeQueue.add(new HShakeVo(60, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			
			handler.post(shakeRunnable);
			break;
		case R.id.shake_button_four:
			clearButtonAnimation(selectedIndex);
			selectedIndex = 3;
			startButtonAnimation(shakeAnimation, selectedIndex);

			if (shakeQueue != null)
				this.shakeQueue.clear();

			shakeIndex = 0;
			shakeQueue.add(new HShakeVo(20, 2000));
			shakeQueue.add(new HShakeVo(80, 2000));
			
			handler.post(shakeRunnable);
			break;
		case R.id.shake_button_five:
			clearButtonAnimation(selectedIndex);
			selectedIndex = 4;
			startButtonAnimation(shakeAnimation, selectedIndex);

			if (shakeQueue != null)
				this.shakeQueue.clear();

			shakeIndex = 0;
			shakeQueue.add(new HShakeVo(20, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			shakeQueue.add(new HShakeVo(20, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			shakeQueue.add(new HShakeVo(20, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			shakeQueue.add(new HShakeVo(20, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			shakeQueue.add(new HShakeVo(80, 1000));
			shakeQueue.add(new HShakeVo(0, 500));
			
			handler.post(shakeRunnable);
			break;
		case R.id.shake_button_six:
			clearButtonAnimation(selectedIndex);
			selectedIndex = 5;
			startButtonAnimation(shakeAnimation, selectedIndex);

			if (shakeQueue != null)
				this.shakeQueue.clear();

			shakeIndex = 0;
			shakeQueue.add(new HShakeVo(20, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			shakeQueue.add(new HShakeVo(60, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			shakeQueue.add(new HShakeVo(40, 2000));
			shakeQueue.add(new HShakeVo(0, 500));
			shakeQueue.add(new HShakeVo(80, 1000));
			shakeQueue.add(new HShakeVo(0, 500));
			
			handler.post(shakeRunnable);
			break;
		case R.id.shake_button_seven:
			clearButtonAnimation(selectedIndex);
			selectedIndex = 6;
			startButtonAnimation(shakeAnimation, selectedIndex);

			if (shakeQueue != null)
				this.shakeQueue.clear();

			shakeIndex = 0;
			shakeQueue.add(new HShakeVo(80, 4000));
			shakeQueue.add(new HShakeVo(0, 500));
			
			handler.post(shakeRunnable);
			break;
		case R.id.shake_button_eight:
			clearButtonAnimation(selectedIndex);
			selectedIndex = 7;
			startButtonAnimation(shakeAnimation, selectedIndex);

			if (shakeQueue != null)
				this.shakeQueue.clear();

			shakeIndex = 0;
			shakeQueue.add(new HShakeVo(100, 4000));
			shakeQueue.add(new HShakeVo(0, 500));
			
			handler.post(shakeRunnable);
			break;
		case R.id.shake_button_high_voltage:
			clearButtonAnimation(selectedIndex);
			selectedIndex = 8;
			// The high-voltage case leaves shakeQueue untouched and calls sendShake(100) once.
			// Because shakeRunnable was already removed above, no pending step of a queued pattern
			// runs.
			bluetoothHelper.sendShake(100);
			
			startButtonAnimation(shakeAnimation, selectedIndex);
			break;
		default:
			break;
		}
	}

	public void startBluetoothScan() {
		BluetoothManager bluetoothManager = null;
		// Get a reference to BluetoothAdapter through BluetoothManager.
		if (getSystemService(BLUETOOTH_SERVICE) instanceof BluetoothManager) {
			bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();
		}

		if (bluetoothManager == null || bluetoothAdapter == null) {
			// Device does not support Bluetooth
			showMessageDialogWithFlag(this, "无法支持哟", getString(R.string.bluest_init_error),true);

		} else {
			// Ensures Bluetooth is enabled on the device. If Bluetooth is
			// not currently enabled,
			// fire an intent to display a dialog asking the user to grant
			// permission to enable it.
			if (!bluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Request code 1 ties the result to the branches in onActivityResult.
				startActivityForResult(enableBtIntent, 1);
			} else {
				// bluetoothHelper is only created by initBluetooth. While it is still null no scan
				// can run, so the refresh indicator is stopped instead.
				if (bluetoothHelper != null) {
					bluetoothHelper.scanLeDevice(true);
				} else {
					stopListRefresh();
				}
			}
		}
	}

	final BluetoothAdapter.LeScanCallback initScanCallback() {
		try {
			// Any Throwable from building BleScanCallback, including errors as well as exceptions,
			// is caught and printed, leaving scanCallback null. The return value mirrors the
			// field.
			scanCallback = new BleScanCallback(this);
		} catch (Throwable exception) {
			exception.printStackTrace();
		}
		return scanCallback;
	}

	
	/**
	 * 记录用户的小H标记
	 */
	public void saveHFlag() {
		// Flag 1 is written both to UserPrefs under user_hflag and to the current user object, so
		// the stored value and the in-memory user agree.
		UserPrefs.getInstance(this).putInt("user_hflag", 1);
		user.sethFlag(1);
	}

	/**
	 * 启动列表刷新
	 */
	public void refreshDevices() {
		// The null check covers calls that arrive before initListView has run.
		if (listView != null) {
			listView.startRefresh();
		}
	}
	
	
	/**
	 * 断开连接动作处理
	 */
	public void onDisconnected(String desc) {
		if(!connected){
			ToastUtil.INSTANCE.showToast(desc);
		}
		
		// Both runnables are cancelled, so no shake step or pending stop runs after the link is
		// gone.
		handler.removeCallbacks(this.stopRunnable);
		handler.removeCallbacks(this.shakeRunnable);
		stopListRefresh();
		if (shakeAnimation != null)
			this.shakeAnimation.cancel();

		if (statusText != null) {
			statusText.setText(R.string.h_status_unconnected);
		}

		if (handler != null)
			handler.removeCallbacks(shakeRunnable);
		
		// Clearing deviceAddress and re-enabling pull-to-refresh lets the user scan and connect
		// again.
		this.deviceAddress = null;
		this.listView.setPullRefreshEnable(true);
	}

	
	public void onConnected() {
		if (statusText != null)
			statusText.setText(R.string.h_status_connected);

		if (this.listView != null) {
			this.stopListRefresh();
			// Pull-to-refresh is turned off while connected, so no new scan can start;
			// onDisconnected turns it back on.
			this.listView.setPullRefreshEnable(false);
		}
		// stopRunnable is removed so that it cannot run after the connection has succeeded.
		handler.removeCallbacks(this.stopRunnable);
		ToastUtil.INSTANCE.showToast("已经连接到小H");
	}
}
