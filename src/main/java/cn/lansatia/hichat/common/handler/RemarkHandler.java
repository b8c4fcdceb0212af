/*
 * Reports the outcome of saving or clearing a remark to RemarkActivity. The loading dialog closes
 * first. Success passes a fixed confirmation text to onRemarkSaved, and failure lets
 * ResponseStateUtil.handleResultDialog act before a fixed failure toast is shown.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.RemarkActivity;

import java.lang.ref.WeakReference;

public class RemarkHandler extends Handler {

	public final int SAVE_MSG = 1;
	public final int CLEAR_MSG = 2;

	private WeakReference<RemarkActivity> activityRef;

	public RemarkHandler(RemarkActivity activity) {
		this.activityRef = new WeakReference<RemarkActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		RemarkActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}

		Bundle bundle = msg.getData();
		// Compared with ApiResultCode.Success rather than ResultState; a missing key reads as 0.
		int resultType = bundle.getInt("resultType");

		activity.dismissLoadingDialog();

		switch (msg.what) {

		case SAVE_MSG:

			if (resultType == ApiResultCode.Success.getCode()) {

				// activityRef.get() returns the same object as activity here, because that local
				// keeps it reachable.
				activityRef.get().onRemarkSaved("备注成功!");

			} else {

				// 身份验证失败对话框
				if (ResponseStateUtil.handleResultDialog(bundle,
						activityRef.get()))
					return;
				else {
					ToastUtil.INSTANCE.showToast("修改备注失败");
				}
			}
			break;
		// Clearing reuses onRemarkSaved and differs only in its text.
		case CLEAR_MSG:
			if (resultType == ApiResultCode.Success.getCode()) {

				activityRef.get().onRemarkSaved("清除备注成功!");
			} else {
				// 身份验证失败对话框
				if (ResponseStateUtil.handleResultDialog(bundle,
						activityRef.get()))
					return;
				else {
					ToastUtil.INSTANCE.showToast("清除备注失败");
				}
			}
			break;

		}

	}

}
