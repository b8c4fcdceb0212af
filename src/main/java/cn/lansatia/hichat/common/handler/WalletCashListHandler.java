/*
 * Feeds pages of cash records into the wallet cash list screen. loadWhat compares resultType with
 * ResultState.SUCCESS_STATE. On success it passes hasResult, the records stored under
 * walletCashSimples and the page number. On failure it tries the shared dialog before falling back
 * to a toast. Both loadWhat outcomes then call onLoadFailed(true), while stopWhat calls
 * onLoadFailed(false).
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.me.WalletCashListActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class WalletCashListHandler extends Handler{
	private WeakReference<WalletCashListActivity> activityRef;
	
	/**
	 * These are case labels, so they must remain distinct compile-time constants.
	 */
	public final int loadWhat=1;
	public final int stopWhat=2;
	
	public WalletCashListHandler(WalletCashListActivity activity) {
		this.activityRef= new WeakReference<WalletCashListActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activityRef!=null) {
			WalletCashListActivity activity = activityRef.get();
			if (activity!=null) {
				Bundle bundle=msg.getData();
				switch (msg.what) {
				case loadWhat://加载
					// A missing resultType reads as 0, which counts as success only if the value
					// of SUCCESS_STATE is 0.
					int resultState = bundle.getInt("resultType");
					if (ResultState.SUCCESS_STATE.getValue() == resultState) {
						List cashSimples = (List) TempDataBundle.getTemporary(bundle, "walletCashSimples");
						// pageNo is -1 when the bundle has no such key. hasResult defaults to
						// false in the same way.
						activity.onLoadSuccess(bundle.getBoolean("hasResult",false),cashSimples, bundle.getInt("pageNo", -1));
					} else {
						// The toast is used only when handleResultDialog returns false. It shows
						// resultContent if isNotEmpty holds, otherwise the error_tip string.
						if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
							String resultContent = bundle.getString("resultContent");
							if (StringUtils.isNotEmpty(resultContent)) {
								ToastUtil.INSTANCE.showToast(resultContent);
							} else {
								ToastUtil.INSTANCE.showToast(activity.getString(R.string.error_tip));
							}
						}
					}
					// Reached after both the success and the failure branch, always with true.
					activity.onLoadFailed(true);
					break;
				case stopWhat://加载结束
					activity.onLoadFailed(false);
					break;
				default:
					break;
				}
			}
		}
	}
}
