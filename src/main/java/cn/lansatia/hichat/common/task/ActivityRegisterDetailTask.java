/*
 * Loads the detail of one activity for a user and posts it to a weakly held ActivityDetailHandler
 * as what 0. Before that, it may refresh the current user's wallet figures. The wallet step runs
 * only when the cached amount is -1, and its failures are ignored, so it never changes what is
 * reported. The detail response is then sorted into success (with the parsed vo in
 * TempDataBundle), system_tip, other_tip with tip text, or system_error.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.vo.ActivityRegisterDetailVo;
import cn.lansatia.hichat.common.entity.vo.WalletSimpleVo;
import cn.lansatia.hichat.common.handler.ActivityDetailHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.UserAccountUpdater;
import cn.lansatia.hichat.service.ActivityUrls;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;

public class ActivityRegisterDetailTask implements Runnable {

	private WeakReference<ActivityDetailHandler> handler;
	private Long activityId;
	private Long userId;

	public ActivityRegisterDetailTask(ActivityDetailHandler handler, Long activityId, Long userId) {
		this.handler = new WeakReference<ActivityDetailHandler>(handler);
		this.activityId = activityId;
		this.userId = userId;
	}

	@Override
	public void run() {
		// The wallet is refreshed only when the cached current amount equals -1; any other value
		// skips the request. A current user with a non-null amount is required here.
		if (HiApplcation.getInstance().getCurrentUser().getCrtAmout().doubleValue() == -1) {
			Bundle bundle = new Bundle();
			// The wallet query uses the activity id as a string. This bundle is discarded
			// afterwards, so none of its flags reach the handler.
			String response = UserApi.getWalletInfo(String.valueOf(this.activityId));
			int code = ResponseStateUtil.parseResponseCode(response, bundle);

			if (ResultState.SUCCESS_STATE.getValue() == code) {
				try {
					WalletSimpleVo simple = ApiResponseParser.parseWalletSimpleVo(response);
					if (null != simple) {
						// Updates the stored amount and points. A null result or a parse exception
						// leaves them unchanged without any notice.
						UserAccountUpdater.updateAmountAndPoints(simple.getCrtAmount(), simple.getCrtPoint());
					}
				} catch (Exception e) {
				}
			}
		}

		// Runs after the wallet step has finished, so any refreshed amount is already stored
		// before the detail message is sent.
		String response = ActivityUrls.getActivityDetail(activityId, userId);
		Bundle bundle = new Bundle();

		int state = ResponseStateUtil.parseResponseCode(response, bundle);
		if (state == ResultState.SUCCESS_STATE.getValue()) {
			try {
				ActivityRegisterDetailVo vo = ApiResponseParser.parseActivityRegisterDetailVo(response);
				// Only a null parse result is reported as an error here; any exception from
				// parsing is also mapped to system_error below.
				if (vo == null) {
					bundle.putBoolean("system_error", true);
				} else {
					bundle.putBoolean("success", true);
					TempDataBundle.putTemporary(bundle, vo);
				}
			} catch (Exception e) {
				bundle.putBoolean("system_error", true);
			}
		} else if (state == ResultState.FILTER_STATE.getValue()) {
			bundle.putBoolean("system_tip", true);
		} else {
			try {
				String content = ApiResponseParser.getContent(response);
				if (StringUtils.isEmpty(content)) {
					bundle.putBoolean("system_error", true);
				} else {
					bundle.putBoolean("other_tip", true);
					bundle.putString("tip", content);
				}
			} catch (Exception e) {
				bundle.putBoolean("system_error", true);
			}
		}

		ActivityDetailHandler handler1 = handler.get();
		if (handler1 != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 0;
			msg.setData(bundle);
			handler1.sendMessage(msg);
		}
	}

}
