/*
 * Routes the results of discover-page requests to DiscoverFragment. Messages are dropped once the
 * fragment is collected or detached from its activity. Six codes are handled: canceling a channel
 * collection, loading a topic page, quitting a circle, loading the circle map with its channel
 * list, a refresh failure, and a plain refresh end. Any other code falls to default and is
 * ignored. Payloads come from TempDataBundle or MemoryCache rather than directly from the Bundle.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.ChannelByCricle;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.util.MemoryCache;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.discover2.DiscoverFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子频道动态
 */
public class ChannelTopicHandler extends Handler {

    /**
     * Holds the fragment, not an activity, despite its name.
     */
    private WeakReference<DiscoverFragment> activityRef;

    public ChannelTopicHandler(DiscoverFragment fragment) {
        this.activityRef = new WeakReference<DiscoverFragment>(fragment);
    }

    public final int msgChannelLoad = 1;
    public final int msgTopicLoad = 4;

    public final int msgChannelSave = 5;
    public final int msgTopicSave = 6;

    public final int msgCircleLoad = 7;
    public final int msgCircleSave = 8;
    public final int msgCircleList = 9;

    public final int msgTopicDetail = 16;
    public final int msgTopicList = 17;
    public final int msgTopicExtra = 18;
    public final int msgTopicAction = 19;
    public final int msgTopicRefresh = 20;
    public final int msgTopicDone = 21;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        DiscoverFragment fragment = activityRef.get();
        if (fragment == null) {
            return;
        }

        // getActivity returns null once the fragment is detached. The activity is needed for
        // handleResultDialog.
        FragmentActivity act = fragment.getActivity();
        if (act == null) {
            return;
        }

        Bundle bundle = msg.getData();
        int resultState;
        switch (msg.what) {
        case msgChannelLoad: {
            resultState = bundle.getInt("resultType");
            // This case and msgTopicList test success against ApiResultCode.Success, while
            // msgTopicAction uses ResultState.SUCCESS_STATE.
            if (ApiResultCode.Success.getCode() == resultState) {
                // The "hasResult" flag decides whether the cancel took effect (onCollectCanceled)
                // or not (onCollectCancelFailed).
                boolean isUp = bundle.getBoolean("hasResult", false);
                if (isUp) {
                    ChannelByCricle cr = (ChannelByCricle) TempDataBundle
                            .getTemporary(bundle, "");
                    fragment.onCollectCanceled(cr);
                } else {
                    fragment.onCollectCancelFailed();
                }
            } else {
                // The fragment is told of the failure only when the helper shows no dialog.
                if (!ResponseStateUtil.handleResultDialog(bundle, act)) {
                    fragment.onCollectCancelFailed();
                }

            }

        }
            break;

        case msgTopicExtra:
            // Splits a network-side report, which carries status flags, from a locally produced
            // result. The flags are checked in order: system_tip, then success, then other_tip.
            // Every branch ends with finishLoadMore.
            if (bundle.getBoolean("network", false)) {
                boolean isSystemTip = bundle.getBoolean("system_tip", false);
                boolean isUp = bundle.getBoolean("isUp");
                if (isSystemTip) {
                    ResponseStateUtil.handleResultDialog(bundle, act);
                    fragment.finishLoadMore();
                } else if (bundle.getBoolean("success", false)) {
                    TopicVo cr = (TopicVo) TempDataBundle.getTemporary(bundle,
                            "contentVo");
                    fragment.showTopics(cr, isUp);
                    fragment.finishLoadMore();
                } else if (bundle.getBoolean("other_tip", false)) {
                    // 不提示，直接恢复UI
                    fragment.showLoadFailed();
                    fragment.finishLoadMore();
                } else {
                    fragment.showLoadFailed();
                    fragment.finishLoadMore();
                }
            } else {
                // In this path, hasResult alone chooses between showing topics and the refresh
                // error. Here the direction comes from "runIsUp" rather than "isUp".
                boolean hasResult = bundle.getBoolean("hasResult", false);
                TopicVo cr = (TopicVo) TempDataBundle.getTemporary(bundle,
                        "contentVo");
                boolean isUp = bundle.getBoolean("runIsUp");
                if (hasResult) {
                    fragment.showTopics(cr, isUp);
                } else {
                    fragment.showRefreshError();
                }
                fragment.finishLoadMore();
            }
            break;
        case msgTopicAction: {
            int result = bundle.getInt("resultType");
            if (ResultState.SUCCESS_STATE.getValue().intValue() == result) {
                Circle cir = (Circle) TempDataBundle.getTemporary(bundle, "");
                fragment.onQuitCircle(cir);
            } else {
                // If the helper declines, a non-empty resultContent is toasted. If the helper
                // handles it, the fragment also shows the load-failed state.
                if (!ResponseStateUtil
                        .handleResultDialog(bundle, fragment.getActivity())) {
                    String resultContent = bundle
                            .getString("resultContent");
                    if (StringUtils.isNotEmpty(resultContent)) {
                        ToastUtil.INSTANCE.showToast(resultContent);
                    }
                } else {
                    fragment.showLoadFailed();
                }
            }
        }
            break;
        case msgTopicList: {
            resultState = bundle.getInt("resultType");
            if (ApiResultCode.Success.getCode() == resultState) {
                if (bundle.getBoolean("hasResult", false)) {
                    HashMap<Long, Circle> result = (HashMap<Long, Circle>) TempDataBundle
                            .getTemporary(bundle, null);
                    List<ChannelByCricle> list = null;
                    // "key1" names a MemoryCache entry that holds the channel list. The entry is
                    // removed right after reading, so it is used once. Without the key,
                    // setChannelData gets a null list.
                    String key = bundle.getString("key1");
                    if (key != null) {
                        list = (List<ChannelByCricle>) MemoryCache
                                .INSTANCE.get(key);
                        MemoryCache.INSTANCE.remove(key);
                    }
                    fragment.setChannelData(result, list);
                } else {
                    fragment.showLoadFailed();
                }
            } else { // 出错

                if (!ResponseStateUtil.handleResultDialog(bundle,
                        fragment.getActivity())) {

					fragment.showLoadFailed();
                }
            }
            // Ends the refresh animation after every outcome of msgTopicList.
            fragment.finishRefresh();
        }
        break;
        case msgTopicRefresh:
            // The failure state is shown only when no dialog was shown, but the refresh always
            // ends.
            if (!ResponseStateUtil.handleResultDialog(bundle,
                    fragment.getActivity())) {
                fragment.showLoadFailed();
                fragment.finishLoadMore();
            }
            fragment.finishRefresh();
            break;
        case msgTopicDone:
            fragment.finishRefresh();
            break;
        default:
            break;
        }
    }

}
