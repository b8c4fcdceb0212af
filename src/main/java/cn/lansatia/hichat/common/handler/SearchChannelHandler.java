/*
 * Applies channel-search replies to SearchChannelActivity on the handler's thread. A search reply
 * either appends the returned channels or reports an empty page. A power lookup either delivers
 * the channel-creation powers or cancels the power task. The reset message reports that no circle
 * was found. Search and reset close the loading dialog; the power branch does not.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.vo.ChannelVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.search.SearchChannelActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchChannelHandler extends Handler {
    /**
     * Final constants that serve as case labels; a message whose what matches no branch passes
     * through the switch with no effect.
     */
    public final int searchWhat = 0;
    public final int loadMoreWhat = 1;
    public final int resetWhat = 2;
    public final int createPowersWhat = 3;
    private WeakReference<SearchChannelActivity> activityRef;

    public SearchChannelHandler(SearchChannelActivity activity) {
        this.activityRef = new WeakReference<SearchChannelActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SearchChannelActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Bundle bundle = msg.getData();
        switch (msg.what) {
        case searchWhat: {
            final int responseState = bundle.getInt("resultType");
            // getBoolean yields false when isNewSearch is absent; the flag goes unchanged to both
            // success callbacks.
            boolean isNewSearch = bundle.getBoolean("isNewSearch");
            if (responseState == ApiResultCode.Success.getCode()) {
                // The channel list travels through TempDataBundle rather than the bundle itself. A
                // null VO or a null channel list reaches no callback, only the dialog dismissal
                // below.
                ChannelVo channelVo = (ChannelVo) TempDataBundle.getTemporary(bundle, "channelVo");
                if (channelVo != null && channelVo.getChannels() != null) {
                    // For example, 0 channels calls onResultsLoaded(isNewSearch), while 3 channels
                    // go to appendSearchResults with the same flag.
                    if (channelVo.getChannels().size() == 0) {
                        activity.onResultsLoaded(isNewSearch);
                    } else {
                        activity.appendSearchResults(channelVo.getChannels(), isNewSearch);
                    }
                }
            } else {
                // onNetworkError runs only when handleResultDialog returns false.
                if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
                    activity.onNetworkError();
                }
            }
            activity.dismissLoadingDialog();
            break;
        }
        case createPowersWhat: {
            final int state = bundle.getInt("resultType");
            // Success here is judged by ResultState.SUCCESS_STATE, read from the resultType key.
            if (ResultState.SUCCESS_STATE.getValue() == state) {
                // The powers arrive as a raw List taken from TempDataBundle.
                activity.onChannelPowersLoaded((List) TempDataBundle.getTemporary(bundle, "createChannelPowers"));
            } else {
                if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
                    String errorMessage = bundle.getString("resultContent");
                    if (StringUtils.isNotEmpty(errorMessage)) {
                        ToastUtil.INSTANCE.showToast(errorMessage);
                    }
                }
                // cancelPowerTask runs on every failure, whether or not a dialog or toast was
                // shown.
                activity.cancelPowerTask();
            }
            break;
        }
        case resetWhat: {
            activity.onCircleNotFound();
            activity.dismissLoadingDialog();
            break;
        }
        }
    }

}
