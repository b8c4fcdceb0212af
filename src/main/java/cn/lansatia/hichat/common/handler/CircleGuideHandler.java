/*
 * Handles the two results of the circle guide screen: loading recommended circles and submitting
 * the chosen ones. The progress dialog is dismissed first for every message. The bundle's
 * resultState then picks the outcome in both helpers. SUCCESS shows circles or finishes the guide.
 * FILTER lets ResponseStateUtil show a dialog, with a network-problem toast as fallback. Any other
 * state toasts the server's resultContent, or the network string when that is empty.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.vo.CircleGuideVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.circle.CircleGuideActivity;

import java.lang.ref.WeakReference;

public class CircleGuideHandler extends Handler {

    private WeakReference<CircleGuideActivity> activityRef;

    public CircleGuideHandler(CircleGuideActivity activity) {
        this.activityRef = new WeakReference<CircleGuideActivity>(activity);
    }

    public final int msgGuideLoad = 1;
    public final int msgGuideSubmit = 2;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CircleGuideActivity act = activityRef.get();

        if (act == null || act.isFinishing()) {
            return;
        }

        // Runs before the switch, so even an unknown code clears the dialog.
        act.dismissProgressDialog();

        // 取参数
        Bundle bundle = msg.getData();
        int resultType = bundle.getInt("resultType");
        // The helpers branch on resultState; resultType is passed along but not compared.
        int resultState = bundle.getInt("resultState");

        switch (msg.what) {
            case msgGuideLoad: // 引导推荐
                handleGuideLoad(act, bundle, resultState, resultType);
                break;
            case msgGuideSubmit: // 引导提交
                handleGuideSubmit(act, bundle, resultState, resultType);
                break;
        }
    }

    // 处理引导推荐
    private void handleGuideLoad(CircleGuideActivity act, Bundle bundle,
            int resultState, int resultType) {
        // showCircles runs before the state check, so it also receives whatever is stored under
        // "circleGuideVo" when the load failed.
        CircleGuideVo circleGuideVo = (CircleGuideVo) TempDataBundle
                .getTemporary(bundle, "circleGuideVo");
        act.showCircles(circleGuideVo);

        if (ResultState.SUCCESS_STATE.getValue().intValue() != resultState) {
            // In the FILTER state, the dialog helper gets the first chance. A network toast is
            // shown only if it declines.
            if (ResultState.FILTER_STATE.getValue().intValue() == resultState) { // 预处理
                if (!ResponseStateUtil.handleResultDialog(bundle, act)) {
                    ToastUtil.INSTANCE
                            .showToastRes(R.string.network_problems);
                }
            } else {
                String resultContent = bundle
                        .getString("resultContent");
                if (StringUtils.isNotEmpty(resultContent)) {
                    ToastUtil.INSTANCE.showToast(resultContent);
                } else {
                    ToastUtil.INSTANCE
                            .showToastRes(R.string.network_problems);
                }
            }
        }
    }

    // 处理引导提交
    private void handleGuideSubmit(CircleGuideActivity act, Bundle bundle,
            int resultState, int resultType) {
        // Only SUCCESS finishes the guide; every failure leaves the user on the screen.
        if (ResultState.SUCCESS_STATE.getValue().intValue() == resultState) {
            act.finishGuide();
        } else if (ResultState.FILTER_STATE.getValue().intValue() == resultState) { // 预处理
            if (!ResponseStateUtil.handleResultDialog(bundle, act)) {
                ToastUtil.INSTANCE.showToastRes(R.string.network_problems);
            }
        } else {
            String resultContent = bundle
                    .getString("resultContent");
            if (StringUtils.isNotEmpty(resultContent)) {
                ToastUtil.INSTANCE.showToast(resultContent);
            } else {
                ToastUtil.INSTANCE.showToastRes(R.string.network_problems);
            }
        }
    }
}
