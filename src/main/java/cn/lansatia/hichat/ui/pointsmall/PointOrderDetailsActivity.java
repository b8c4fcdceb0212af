/*
 * Shows one points order passed in the "pointOrder" extra and lets the user pay, cancel, refresh
 * or open the recharge screen. bindOrder writes the order into the views and ends with
 * updateActionViews, which shows the pay and cancel controls and (re)starts a countdown only for
 * status 0, and hides them and cancels the timer for every other status. Network calls run as
 * OrderTask2 on ThreadPool with a handler, and results return through onOrderRefreshed,
 * onPayConfirmed, onCancelSuccess and onRefundSuccess. Each of these replaces or changes
 * pointOrder and calls bindOrder again.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.OrderStatus;
import cn.lansatia.hichat.common.constants.PayType;
import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.handler.PointOrderDetailsHandler;
import cn.lansatia.hichat.common.task.OrderTask2;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AlipayHelper;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.me.RechargeSubmitActivity;
import cn.lansatia.hichat.ui.view.PtrCustomFrameLayout.PtrCustomFrameLayout;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class PointOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	ScrollView scrollView;// 容器
	private RelativeLayout operationLayout;
	
	private TextView createTimeText;
	private TextView priceText;
	private TextView payPriceText;
	private TextView stateTitleText;
	
	private TextView stateTipText;
	private TextView orderCodeText;
	
	private TextView payButton;
	private TextView statusText;
	private TextView checkoutPriceText;
	private TextView actualPayText;
	private TextView payTypeText;
	
	PtrCustomFrameLayout refreshLayout;
	
	private DisplayImageOptions imageOptions;
	/**
	 * Replaced by refreshed or confirmed orders, and its status is also changed locally (9, 96 or
	 * the Closed code) without fetching the order again.
	 */
	PointOrder pointOrder;
	
	private LinearLayout originPriceLayout;
	private Dialog loadingDialog;
	
	private TextView pointCountText;
	private LinearLayout stateLayout;
	private TextView operationText;// 取消订单
	private ImageView stateImage;// 图标
	
	PointOrderDetailsHandler handler;
	private LinearLayout tipsLayout;
	private LinearLayout businessInfoLayout;
	
	private LinearLayout unpaidLayout;
	
	private LinearLayout paymentTotalLayout;
	
	private TextView statusHintText;
	
	/**
	 * At most one timer is kept. updateActionViews replaces it, and non-zero statuses and
	 * onDestroy cancel it.
	 */
	private PointOrderCountDownTimer countDownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968641);
		
		// Memory caching only; disk caching is off for the state icon.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(2131493050)
				.showImageForEmptyUri(2131493050)
				.showImageOnFail(2131493050).cacheInMemory(true).considerExifParams(true)
				.cacheOnDisk(false).build();
		handler = new PointOrderDetailsHandler(this);
		
		// Read before initViews and bindOrder; bindOrder dereferences it, so the extra must be
		// present.
		pointOrder = (PointOrder) getIntent().getSerializableExtra("pointOrder");
		initViews();
		
		bindOrder();
	}
	
	private void initViews() {
		showImageHeaderWithListener("", new PointOrderDetailsListener(this));
		
		scrollView = (ScrollView) findViewById(R.id.point_order_details_scroll);
		refreshLayout = (PtrCustomFrameLayout) findViewById(R.id.pull_to_refresh);
		tipsLayout = (LinearLayout) findViewById(R.id.tips);
		businessInfoLayout = (LinearLayout) findViewById(R.id.business_info);
		paymentTotalLayout = (LinearLayout) findViewById(R.id.footer_paymentprice_layout);
		unpaidLayout = (LinearLayout) findViewById(R.id.unpaid);
		payButton = (TextView) findViewById(R.id.btn_state);
		stateLayout = (LinearLayout) findViewById(R.id.orderdetail_state_layout);
		pointCountText = (TextView) findViewById(R.id.orderdetail_number_content);
		payPriceText = (TextView) findViewById(R.id.orderdetailHead_payprice_textview);
		operationText = (TextView) findViewById(R.id.orderdetail_head_operation_textview);
		stateImage = (ImageView) findViewById(R.id.orderdetail_state_image);
		stateTipText = (TextView) findViewById(R.id.orderdetail_state_tip);
		stateTitleText = (TextView) findViewById(R.id.orderdetail_state_title);
		operationLayout = (RelativeLayout) findViewById(R.id.orderdetailHead_paytime_textview);
		statusText = (TextView) findViewById(R.id.tv_tip_who);
		createTimeText = (TextView) findViewById(2131559150);
		orderCodeText = (TextView) findViewById(R.id.user_cancel);
		priceText = (TextView) findViewById(2131559155);
		checkoutPriceText = (TextView) findViewById(R.id.tv_checkout_price);
		payTypeText = (TextView) findViewById(R.id.tv_payment_total);
		actualPayText = (TextView) findViewById(R.id.payment_detail_price);
		statusHintText = (TextView) findViewById(R.id.value_link);
		originPriceLayout = (LinearLayout) findViewById(R.id.origin_price);
		
		refreshLayout.disableWhenHorizontalMove(true);
		payButton.setOnClickListener(this);
		operationText.setOnClickListener(this);
		stateLayout.setOnClickListener(this);
		// The unpaid and origin price sections are always hidden; bindOrder never shows them.
		unpaidLayout.setVisibility(View.GONE);
		originPriceLayout.setVisibility(View.GONE);
		
		stateTitleText.setMaxLines(3);
	
		refreshLayout.setPtrHandler(new PointOrderRefreshHandler(this));
		refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PointOrderLayoutListener(this));
	}
	
	/**
	 * 绑定订单
	 */
	private void bindOrder() {
		// Falls back to an empty label when the pay type is null or has no matching PayType code.
		if (pointOrder.getPayType() != null && PayType.fromCode(pointOrder.getPayType().intValue()) != null) {
			payTypeText.setText(PayType.fromCode(pointOrder.getPayType().intValue()).getDescription());
		} else {
			payTypeText.setText("");
		}
		
		pointCountText.setText("" + pointOrder.getPoint()+ "");
		stateTitleText.setText(pointOrder.getPoint()+ "");
		// The "#0.00" pattern always gives two decimals and at least one integer digit, for
		// example 5 becomes "5.00" and 0.5 becomes "0.50".
		payPriceText.setText("" + new DecimalFormat("#0.00").format(pointOrder.getRmb()));
		
		ImageLoader.getInstance().displayImage("drawable://2130837996", stateImage, imageOptions);
		
		statusText.setText(statusLabel(pointOrder.getStatus()));
		createTimeText.setText(StringUtils.nullToEmpty(pointOrder.getGmtCreatedFormat()));
		orderCodeText.setText(StringUtils.nullToEmpty(pointOrder.getCode()));
		
		priceText.setText("" + new DecimalFormat("#0.00").format(pointOrder.getRmb()));
		
		stateTipText.setText("1");
        
        checkoutPriceText.setText("");
		
		actualPayText.setText("" + new DecimalFormat("#0.00").format(pointOrder.getRmb()));
		
		if (pointOrder.getStatus() == 0) {
			statusHintText.setText("");
		} else if (pointOrder.getStatus() == 9) {
			statusHintText.setText("");
		} else {
			statusHintText.setText("");
		}
		
		// Called last so the visible controls match the status that was just bound.
		updateActionViews();
	}

	public void onOrderRefreshed(final PointOrder order) {
		// Ends the pull-to-refresh animation in every case; a null order leaves the current data
		// on screen.
		refreshLayout.refreshComplete();

		if (order != null) {
			pointOrder = order;
			bindOrder();
		}
	}
	
	final void showLoading() {
		// Created lazily and shown only when not already showing, so repeated calls do not stack
		// dialogs.
		if (loadingDialog == null) {
			loadingDialog = DialogUtil.createLoadingDialog(this,
					getString(2131230809));
		}
		
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	
	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	public void onCancelSuccess() {
		ToastUtil.INSTANCE.showToastRes(2131231010);

		// The status is set locally to 9 rather than reloaded. The rebind hides the pay controls
		// and cancels the countdown.
		pointOrder.setStatus(9);
		bindOrder();
	}
	
	private void confirmCancel() {
		// Cancelling is offered only for status 0; any other status returns without a dialog.
		if (pointOrder.getStatus() != 0) {
			return;
		}
		
		String title = getResources().getString(2131231011);
		String confirm = getResources().getString(2131230750);
		String cancel = getResources().getString(2131230755);

		MessageDialog dialog = new MessageDialog(this, title, confirm, cancel,true);
		dialog.setPositiveListener(new PointOrderConfirmClickListener(this));

		dialog.show();
	}
	
	private String statusLabel(int status) {
		String label;
		switch (status) {
		case 0:
			label = "";
			break;
		case 1:
			label = "";
			break;
		case 9:
			label = "";
			break;
		case 96:
			label = "";
			break;
		default:
			label = "";
			break;
		}
		return label;
	}
	
	/**
	 * When changed is false no result is set, so the caller receives the default cancelled result
	 * without "orderStatus".
	 */
	void finishWithResult(boolean changed) {
		if (changed) {
			Intent data = new Intent();
			data.putExtra("orderStatus", pointOrder.getStatus());
			setResult(Activity.RESULT_OK, data);
		}
		
		ActivityStack.getInstance().finishTop();
	}
	
	/**
	 * 更新视图
	 */
	private void updateActionViews() {
		switch (pointOrder.getStatus()) {
		case 0:
			payButton.setVisibility(View.VISIBLE);
			operationText.setText("");
			operationText.setVisibility(View.VISIBLE);
			paymentTotalLayout.setVisibility(View.GONE);
			operationLayout.setVisibility(View.VISIBLE);
			
			// With no timer yet, one starts only for a positive timeout. With an existing timer,
			// it is replaced only when a positive timeout is present. Otherwise the old timer
			// keeps running. 60 * 1000L is 60000 ms, the same unit onTimerUpdate divides by.
			if (countDownTimer == null) {
				if (pointOrder.getOrderTimeout() != null
						&& pointOrder.getOrderTimeout() > 0) {
					countDownTimer = new PointOrderCountDownTimer(this,
							pointOrder.getOrderTimeout(), 60 * 1000L);
					countDownTimer.start();
				}
			} else {
				if (pointOrder.getOrderTimeout() != null
						&& pointOrder.getOrderTimeout() > 0) {
					countDownTimer.cancel();
					countDownTimer = new PointOrderCountDownTimer(this,
							pointOrder.getOrderTimeout(), 60 * 1000L);
					countDownTimer.start();
				}
			}
			break;
		default:
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			payButton.setVisibility(View.GONE);
			paymentTotalLayout.setVisibility(View.VISIBLE);
			operationText.setVisibility(View.GONE);
			operationLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * A null order is ignored silently once the dialog is gone. Payment starts only when the
	 * returned order still has status 0, with the amount formatted to two decimals.
	 */
	public void onPayConfirmed(final PointOrder order) {
		dismissLoading();

		if (order != null) {
			pointOrder = order;
			if (pointOrder.getStatus() == 0) {
				AlipayHelper.pay(this, ""+order.getPoint()+"", ""+order.getPoint()+"" ,""+ pointOrder.getCode(), new DecimalFormat("#0.00").format(pointOrder.getRmb()), new PayResultHandler(this));
			} else {
				ToastUtil.INSTANCE.showToast("");
			}
		}
	}
	
	public void onRefundSuccess() {
		ToastUtil.INSTANCE.showToast("");

		// The status is set locally to 96 before rebinding, which takes the default branch of
		// updateActionViews.
		pointOrder.setStatus(96);
		bindOrder();
	}
	
	final void refreshOrder() {
		showLoading();
		// Uses selector 4 for OrderTask2; the pay button uses 2 with the same order code.
		ThreadPool.execute(new OrderTask2(handler, pointOrder.getCode(), 4));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.orderdetail_state_layout:
			startActivity(new Intent(this, RechargeSubmitActivity.class));
			break;
		case R.id.orderdetail_head_operation_textview:
			confirmCancel();
			break;
		case R.id.btn_state:
			// The network is checked before the loading dialog is shown, so an offline tap only
			// shows a toast.
			if (NetworkUtil.isNetworkAvailable(this)) {
				showLoading();
				ThreadPool.execute(new OrderTask2(handler, pointOrder.getCode(), 2));
			} else {
				ToastUtil.INSTANCE.showToastRes(2131230990);
			}
			break;
		}
	}
	
	public void onTimerUpdate(boolean end, long remainingMillis) {
		// When the timer ends, the order is marked Closed and rebound, which cancels the timer and
		// hides the pay button. Otherwise the button shows whole minutes by integer division; for
		// example, 119999 ms shows 1.
		if (end) {
			pointOrder.setStatus(OrderStatus.Closed.getCode());
			bindOrder();
		} else {
			payButton.setText("" + remainingMillis / 60000L
					+ "");
			payButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy so no tick or finish callback reaches this destroyed
		// activity.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
