/*
 * Delivers the results of circle detail requests to CircleDetailActivity, ignoring messages once
 * the activity is collected or finishing. Failure branches give
 * ResponseStateUtil.handleResultDialog the first chance. If it declines, some cases toast a fixed
 * message for resultType 601, and the rest toast the server's resultContent when it is non-empty.
 * Successful payloads are read from TempDataBundle under per-case keys and passed to matching
 * activity methods. Some cases also end a UI step after both outcomes: showChannelEmpty(true),
 * endTask or dismissLoadingDialog.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.circle.CircleDetailActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class CircleDetailHandler extends Handler {

    private WeakReference<CircleDetailActivity> activityRef;

    public CircleDetailHandler(CircleDetailActivity activity) {

        this.activityRef = new WeakReference<CircleDetailActivity>(activity);

    }

    /**
     * Codes matched against msg.what. msgCreatePower has no case and falls to default.
     */
    public final int msgCircleInfo = 1;
    public final int msgChannelsLoad = 2;
    public final int msgChannelsSave = 3;
    public final int msgActions = 4;
    public final int msgCreatePower = 5;
    public final int msgJoin = 6;
    public final int msgLeave = 7;
    public final int msgRefreshCircle = 8;
    public final int msgProducts = 9;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (activityRef == null) {
            return;
        }
        CircleDetailActivity act = activityRef.get();
        // isFinishing also stops dialogs and toasts from being shown for an activity that is
        // closing.
        if (act == null || act.isFinishing()) {
            return;
        }

        Bundle bundle = msg.getData();
        int resultType;
        switch (msg.what) {
            case msgCircleInfo:
                // Carries no payload; it only tells the activity to show the channel area as not
                // empty.
                act.showChannelEmpty(false);
                break;
            case msgChannelsLoad:
                resultType = bundle.getInt("resultType");

                if (ResultState.SUCCESS_STATE.getValue() == resultType) { // 执行成功
                    // The refreshed circle is stored under "circle".
                    Circle cr = (Circle) TempDataBundle.getTemporary(bundle,
                            "circle");
                    act.updateCircle(cr);
                } else { // 出错
                    if (!ResponseStateUtil.handleResultDialog(bundle, act)) {
                        // Reads "resultType" again, the same value as resultType. For 601, the
                        // fixed toast replaces resultContent.
                        if (bundle.getInt("resultType") == 601) {
                            ToastUtil.INSTANCE
                                    .showToast("圈子不存在");
                        } else {

                            String resultContent = bundle
                                    .getString("resultContent");
                            if (StringUtils.isNotEmpty(resultContent)) {
                                ToastUtil.INSTANCE.showToast(resultContent);
                            }
                        }

                    }
                }
                break;
            case msgChannelsSave:
                int result = bundle.getInt("resultType");
                if (ResultState.SUCCESS_STATE.getValue() == result) {
                    boolean hasResult = bundle.getBoolean("hasResult", false);
                    // hasResult, the "channels" list and runIsUp are passed to onChannelsLoaded as
                    // received.
                    List channels = (List) TempDataBundle
                            .getTemporary(bundle, "channels");
                    boolean runIsUp = bundle.getBoolean("runIsUp");
                    act.onChannelsLoaded(hasResult, channels, runIsUp);
                } else {// 出错
                    if (!ResponseStateUtil.handleResultDialog(bundle, act)) {
                        if (bundle.getInt("resultType") == 601) {
                            ToastUtil.INSTANCE
                                    .showToast("圈子不存在");
                        } else {
                            String resultContent = bundle
                                    .getString("resultContent");
                            if (StringUtils.isNotEmpty(resultContent)) {
                                ToastUtil.INSTANCE.showToast(resultContent);
                            }
                        }
                    }
                }

                // Runs after both branches, so a failed load also shows the empty-channel state.
                act.showChannelEmpty(true);
                break;
            case msgActions:
                resultType = bundle.getInt("resultType");

                if (ResultState.SUCCESS_STATE.getValue() == resultType) { // 执行成功
                    // The action list is stored under "actions".
                    List actions = (List) TempDataBundle
                            .getTemporary(bundle, "actions");

                    act.onActionsLoaded(actions);
                } else { // 出错

                    if (!ResponseStateUtil.handleResultDialog(bundle, act)) {

                        if (resultType == 601) {
                            ToastUtil.INSTANCE
                                    .showToast("圈子不存在");
                        } else {
                            String resultContent = bundle
                                    .getString("resultContent");
                            if (StringUtils.isNotEmpty(resultContent)) {
                                ToastUtil.INSTANCE.showToast(resultContent);
                            }
                        }
                    }
                }
                break;
            case msgJoin: // 权限检查返回
                resultType = bundle.getInt("resultType");

                if (ResultState.SUCCESS_STATE.getValue() == resultType) { // 执行成功
                    // Despite the name msgJoin, this case loads the channel-creation powers stored
                    // under "createChannelPowers".
                    List powers = (List) TempDataBundle
                            .getTemporary(bundle, "createChannelPowers");
                    act.onCreatePowersLoaded(powers);
                } else { // 出错
                    if (!ResponseStateUtil.handleResultDialog(bundle, act)) {
                        String resultContent = bundle
                                .getString("resultContent");
                        if (StringUtils.isNotEmpty(resultContent)) {
                            ToastUtil.INSTANCE.showToast(resultContent);
                        }
                    }
                }
                // endTask runs after both branches, so the task is closed even on error.
                act.endTask();
                break;
            case msgLeave: // 用户加入圈子返回

                int result7 = bundle.getInt("resultType");

                if (ResultState.SUCCESS_STATE.getValue() == result7) {
                    // Despite the name msgLeave, this case handles the join result. "numberMan"
                    // carries the member count passed to onJoinSuccess.
                    int numberMan = bundle.getInt("numberMan");
                    act.onJoinSuccess(numberMan);
                } else {// 出错
                    if (!ResponseStateUtil.handleResultDialog(bundle, act)) {
                        // Code 605 gives a fixed toast. Code 604 is handled like success: it reads
                        // "numberMan" and calls onJoinSuccess. For example, resultType 604 with
                        // numberMan 30 updates the screen the same way a successful join with 30
                        // would.
                        if (result7 == 605) {
                            ToastUtil.INSTANCE
                                    .showToast("加入圈子个数超过限制");
                        } else if (result7 == 604) {
                            int numberMan = bundle.getInt("numberMan");
                            act.onJoinSuccess(numberMan);
                        } else {
                            String resultContent = bundle
                                    .getString("resultContent");
                            if (StringUtils.isNotEmpty(resultContent)) {
                                ToastUtil.INSTANCE.showToast(resultContent);
                            }
                        }
                    }
                }
                // The loading dialog is dismissed after every join outcome.
                act.dismissLoadingDialog();
                break;
            case msgProducts:
                resultType = bundle.getInt("resultType");

                if (ResultState.SUCCESS_STATE.getValue() == resultType) { // 执行成功
                    // The product list is stored under "products".
                    List products = (List) TempDataBundle
                            .getTemporary(bundle, "products");

                    act.onProductsLoaded(products);
                } else { // 出错

                    if (!ResponseStateUtil.handleResultDialog(bundle, act)) {

                        if (resultType == 601) {
                            ToastUtil.INSTANCE
                                    .showToast("圈子不存在");
                        } else {
                            String resultContent = bundle
                                    .getString("resultContent");
                            if (StringUtils.isNotEmpty(resultContent)) {
                                ToastUtil.INSTANCE.showToast(resultContent);
                            }
                        }
                    }
                }
                break;
            case msgRefreshCircle:
                resultType = bundle.getInt("resultType");

                // A success for msgRefreshCircle calls onCircleQuit. On failure the activity is
                // not updated; only a message may be shown.
                if (ResultState.SUCCESS_STATE.getValue().intValue() == resultType) {
                    act.onCircleQuit();
                } else {
                    if (!ResponseStateUtil.handleResultDialog(bundle, act)) {
                        String resultContent = bundle
                                .getString("resultContent");
                        if (StringUtils.isNotEmpty(resultContent)) {
                            ToastUtil.INSTANCE.showToast(resultContent);
                        }
                    }
                }
                // The loading dialog is dismissed after both outcomes.
                act.dismissLoadingDialog();
                break;
            default:
                break;
        }
    }
}
