/*
 * Applies the discovery page's loading results, delivered as Messages, to a DiscoveryFragment. The
 * message's what code picks the section to fill: favourite channels with ads, latest channels,
 * recommended channels, actions or circles, or the load-failed state. Each section handler first
 * hands the payload stored through TempDataBundle to the fragment. It then reports a non-success
 * result, but only when the data came from the network and not from local storage. The fragment is
 * held weakly, and stopRefresh runs after every message handled while the fragment is still alive.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.FavChannelAndAdVo;
import cn.lansatia.hichat.common.entity.vo.ActionVo;
import cn.lansatia.hichat.common.entity.vo.ChannelVo;
import cn.lansatia.hichat.common.entity.vo.CircleVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.discover2.DiscoveryFragment;

import java.lang.ref.WeakReference;

/**
 * 获取频道行动通知处理类
 *
 */
public class ChannelActionHandler extends Handler {

	/**
	 * Weak so queued messages do not keep the fragment alive; once it is collected, handleMessage
	 * does nothing at all.
	 */
	WeakReference<DiscoveryFragment> pageRef;

	public ChannelActionHandler(DiscoveryFragment page) {
		this.pageRef = new WeakReference<DiscoveryFragment>(page);
	}

	@Override
	public void handleMessage(Message msg) {
		DiscoveryFragment page = pageRef.get();
		if (page != null) {

			// The bundle carries resultState, isLocal, resultContent and the temporary payload;
			// ints absent from it read as 0.
			Bundle data = msg.getData();
			int resultType = data.getInt("resultType");
			int resultState = data.getInt("resultState");

			// Codes 1 to 5 each fill one page section and 6 marks the whole load as failed; other
			// codes only end the refresh below.
			switch (msg.what) {
			case 1:
				handleFavChannel(page, data, resultState, resultType);
				break;
			case 2:
				handleChannel(page, data, resultState, resultType);
				break;
			case 3:
				handleChannelUpdate(page, data, resultState, resultType);
				break;
			case 4:
				handleAction(page, data, resultState, resultType);
				break;
			case 5:
				handleCircle(page, data, resultState, resultType);
				break;
			case 6:
				page.showLoadFailed();
				break;
			default:
				break;
			}
			// Placed after the switch so the refresh indicator stops for every code, including
			// unknown ones and the failed-load case.
			page.stopRefresh();
		}
	}

	private void handleFavChannel(DiscoveryFragment page, Bundle data,
			int resultState, int resultType) {
		// A null key reads the payload the sender stored under TempDataBundle's default key; the
		// cast assumes the sender put a FavChannelAndAdVo there.
		FavChannelAndAdVo v = (FavChannelAndAdVo) TempDataBundle
				.getTemporary(data, null);
		boolean isLocalDate = data.getBoolean("isLocal");
		// Set before any state check, so whatever payload arrived is shown even when the request
		// failed.
		page.setAdvertisements(v);
		// Local (cached) results never raise a message: with isLocal true and a filter state,
		// neither the dialog nor a toast appears.
		if (!isLocalDate
				&& ResultState.SUCCESS_STATE.getValue() != resultState) {
			if (ResultState.FILTER_STATE.getValue() == resultState) {
				// When the dialog utility returns false, this method alone falls back to the
				// generic server-error toast.
				if (!ResponseStateUtil.handleResultDialog(data,
						page.getContext())) {
					ToastUtil.INSTANCE.showToastRes(R.string.serve_error_hint);
				}
			} else {
				// A missing or empty resultContent also falls back to the generic hint here,
				// unlike the other section handlers.
				String resultContent = data.getString("resultContent");
				if (StringUtils.isNotEmpty(resultContent)) {
					ToastUtil.INSTANCE.showToast(resultContent);
				} else {
					ToastUtil.INSTANCE.showToastRes(R.string.serve_error_hint);
				}
			}
		}
	}

	/**
	 * Fills the latest-channel list with the same flow as handleFavChannel, except that a filtered
	 * result the dialog utility returns false for, or an empty resultContent, shows nothing.
	 */
	private void handleChannel(DiscoveryFragment page, Bundle data,
			int resultState, int resultType) {
		page.updateLatestChannels((ChannelVo) TempDataBundle
				.getTemporary(data, null));
		boolean isLocalDate = data.getBoolean("isLocal");
		if (!isLocalDate
				&& ResultState.SUCCESS_STATE.getValue() != resultState) {
			if (ResultState.FILTER_STATE.getValue() == resultState) {
				if (!ResponseStateUtil.handleResultDialog(data,
						page.getContext())) {
				}
			} else {
				String resultContent = data.getString("resultContent");
				if (StringUtils.isNotEmpty(resultContent)) {
					ToastUtil.INSTANCE.showToast(resultContent);
				}
			}
		}
	}

	/**
	 * Fills the recommended-channel list; error reporting follows the same quiet rules as
	 * handleChannel.
	 */
	private void handleChannelUpdate(DiscoveryFragment page, Bundle data,
			int resultState, int resultType) {
		page.updateRecommendChannels((ChannelVo) TempDataBundle
				.getTemporary(data, null));
		boolean isLocalDate = data.getBoolean("isLocal");
		if (!isLocalDate
				&& ResultState.SUCCESS_STATE.getValue() != resultState) {
			if (ResultState.FILTER_STATE.getValue() == resultState) {
				if (!ResponseStateUtil.handleResultDialog(data,
						page.getContext())) {
				}
			} else {
				String resultContent = data.getString("resultContent");
				if (StringUtils.isNotEmpty(resultContent)) {
					ToastUtil.INSTANCE.showToast(resultContent);
				}
			}
		}
	}

	/**
	 * Passes the action list to the fragment, then reports network failures as handleChannel does.
	 */
	private void handleAction(DiscoveryFragment page, Bundle data,
			int resultState, int resultType) {
		page.setActions((ActionVo) TempDataBundle.getTemporary(data, null));
		boolean isLocalDate = data.getBoolean("isLocal");
		if (!isLocalDate
				&& ResultState.SUCCESS_STATE.getValue() != resultState) {
			if (ResultState.FILTER_STATE.getValue() == resultState) {
				if (!ResponseStateUtil.handleResultDialog(data,
						page.getContext())) {
				}
			} else {
				String resultContent = data.getString("resultContent");
				if (StringUtils.isNotEmpty(resultContent)) {
					ToastUtil.INSTANCE.showToast(resultContent);
				}
			}
		}
	}

	/**
	 * Passes the circle list to the fragment, then reports network failures as handleChannel does.
	 */
	private void handleCircle(DiscoveryFragment page, Bundle data,
			int resultState, int resultType) {
		page.setCircles((CircleVo) TempDataBundle
				.getTemporary(data, null));
		boolean isLocalDate = data.getBoolean("isLocal");
		if (!isLocalDate
				&& ResultState.SUCCESS_STATE.getValue() != resultState) {
			if (ResultState.FILTER_STATE.getValue() == resultState) {
				if (!ResponseStateUtil.handleResultDialog(data,
						page.getContext())) {
				}
			} else {
				String resultContent = data.getString("resultContent");
				if (StringUtils.isNotEmpty(resultContent)) {
					ToastUtil.INSTANCE.showToast(resultContent);
				}
			}
		}

	}

}
