/*
 * Delivers background results for the order details screen to its activity on the handler's
 * thread. handleMessage reads resultType and resultState from the message bundle and routes by
 * msg.what. Values 1 and 2 pass the serialized order to the activity, and 3 to 5 close the loading
 * dialog and report the outcome of a refund, cancel or pay call. On failure, each of these first
 * asks ResponseStateUtil.handleResultDialog and shows a toast only when it returns false.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.pointsmall.ActionOrderDetailsActivity;

import java.lang.ref.WeakReference;

public class ActionOrderDetailsHandler extends Handler {

	/**
	 * Held weakly so that a queued message does not keep a finished activity alive; once the
	 * reference is cleared, handleMessage drops the message.
	 */
	private WeakReference<ActionOrderDetailsActivity> activityRef;

	public ActionOrderDetailsHandler(ActionOrderDetailsActivity activity) {
		this.activityRef = new WeakReference<ActionOrderDetailsActivity>(
				activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		ActionOrderDetailsActivity activity = this.activityRef.get();
		if (activity == null) {
			return;
		}

		Bundle bundle = msg.getData();
		// Missing keys read as 0 here, and the handlers compare that 0 against ResultState values
		// like any other code.
		int resultType = bundle.getInt("resultType");
		int resultState = bundle.getInt("resultState");

		// Only cases 3, 4 and 5 call dismissLoadingDialog; cases 1 and 2, and any unhandled what
		// value, leave the loading dialog as it is.
		switch (msg.what) {

		case 1:
			handleOrderLoaded(activity, bundle, resultState, resultType);

			break;

		case 2:
			handleOrderUpdated(activity, bundle, resultState, resultType);
			break;

		case 3:
			handleRefreshResult(activity, bundle, resultState);

			break;

		case 4:
			handleStatusResult(activity, bundle, resultState);
			break;

		case 5:
			handlePayResult(activity, bundle, resultState);
			break;
		}

	}

	/**
	 * 处理刷新消息
	 * 
	 * @param activity
	 * @param bundle
	 * @param resultState
	 */
	private void handleRefreshResult(ActionOrderDetailsActivity activity,
			Bundle bundle, int resultState) {
		// Dismissed before the state check so the dialog closes on every outcome, including a
		// FILTER_STATE that returns early.
		activity.dismissLoadingDialog();
		if (ResultState.SUCCESS_STATE.getValue() == resultState) {

			activity.onRefundRequested();

		} else if (ResultState.FILTER_STATE.getValue() == resultState) {

			if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
				return;
			} else {
				ToastUtil.INSTANCE.showToastRes(R.string.operation_failuer_msg);
			}

		} else {

			// Failures that are not filtered read tipContent here, while the load and update paths
			// read resultContent, so a sender must use the key its what value expects.
			String tipContent = bundle.getString("tipContent");

			if (StringUtils.isNotEmpty(tipContent)) {
				ToastUtil.INSTANCE.showToast(tipContent);
			} else {
				ToastUtil.INSTANCE.showToastRes(R.string.operation_failuer_msg);
			}

		}
	}

	/**
	 * Hands the order to the activity before checking the state, so onOrderLoaded runs even on
	 * failure and receives null when the bundle holds no "order" entry.
	 */
	private void handleOrderLoaded(ActionOrderDetailsActivity activity,
			Bundle bundle, int resultState, int resultType) {

		ActionOrder order = (ActionOrder) bundle
				.getSerializable("order");

		activity.onOrderLoaded(order);

		if (ResultState.SUCCESS_STATE.getValue() != resultState) {
			// 身份验证失败对话框
			if (ResultState.FILTER_STATE.getValue() == resultState) {
				if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
					return;
				} else {

					ToastUtil.INSTANCE
							.showToastRes(R.string.operation_failuer_msg);
				}

			} else {
				String resultContent = bundle
						.getString("resultContent");
				if (StringUtils.isNotEmpty(resultContent)) {
					ToastUtil.INSTANCE.showToast(resultContent);
				} else {
					ToastUtil.INSTANCE
							.showToastRes(R.string.operation_failuer_msg);
				}

			}
		}

	}

	/**
	 * Same flow as handleOrderLoaded, but it ends in onOrderRefreshed; like the load path, it
	 * never dismisses the loading dialog.
	 */
	private void handleOrderUpdated(ActionOrderDetailsActivity activity,
			Bundle bundle, int resultState, int resultType) {
		ActionOrder order = (ActionOrder) bundle
				.getSerializable("order");

		activity.onOrderRefreshed(order);

		if (ResultState.SUCCESS_STATE.getValue() != resultState) {
			// 身份验证失败对话框
			if (ResultState.FILTER_STATE.getValue() == resultState) {
				if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
					return;
				} else {

					ToastUtil.INSTANCE
							.showToastRes(R.string.operation_failuer_msg);
				}

			} else {
				String resultContent = bundle
						.getString("resultContent");
				if (StringUtils.isNotEmpty(resultContent)) {
					ToastUtil.INSTANCE.showToast(resultContent);
				} else {
					ToastUtil.INSTANCE
							.showToastRes(R.string.operation_failuer_msg);
				}

			}
		}

	}

	private void handleStatusResult(ActionOrderDetailsActivity activity,
			Bundle bundle, int resultState) {

		// Called on every outcome. Only success goes on to onOrderCancelled.
		activity.dismissLoadingDialog();

		if (resultState == ResultState.SUCCESS_STATE.getValue()) {
			activity.onOrderCancelled();
		}

		else if (ResultState.FILTER_STATE.getValue() == resultState) {
			if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
				return;
			}

			else {
				ToastUtil.INSTANCE.showToastRes(R.string.operation_failuer_msg);
			}

		} else {
			String tipContent = bundle.getString("tipContent");
			if (StringUtils.isNotEmpty(tipContent)) {
				ToastUtil.INSTANCE.showToast(tipContent);
			} else {
				ToastUtil.INSTANCE.showToastRes(R.string.operation_failuer_msg);
			}

		}

	}

	private void handlePayResult(ActionOrderDetailsActivity activity,
			Bundle bundle, int resultState) {
		activity.dismissLoadingDialog();
		if (ResultState.SUCCESS_STATE.getValue() == resultState) {

			activity.onPaySuccess();


		} else {

			// 身份验证失败对话框
			if (ResponseStateUtil.handleResultDialog(bundle, activity)) {
				return;
			} else {

				// onPaySuccess also runs on failure unless a dialog was shown, so both outcomes
				// reach it.
				activity.onPaySuccess();
			}

		}
	}
}
