/*
 * Routes replies from the verification test's network calls to SQVerifyStartActivity, by msg.what
 * and then by the resultState and resultType values in the bundle. A successful start delivers the
 * question set. A successful finish either reloads the test or, when isFinish is set, marks the
 * current user as tested, saves the user, and opens a success or fail screen by comparing score
 * with passScore. Both failure paths share one pattern: resultType 202 or 602 opens the success
 * screen with the stored score, a filtered state goes to the shared result dialog, and anything
 * else shows tipContent.
 */
package cn.lansatia.hichat.common.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TestStatus;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.sqverify.SQVerifyFailActivity;
import cn.lansatia.hichat.ui.sqverify.SQVerifyStartActivity;
import cn.lansatia.hichat.ui.sqverify.SQVerifySuccessActivity;

import java.lang.ref.WeakReference;

/**
 * Handler for {@link cn.lansatia.hichat.ui.sqverify.SQVerifyStartActivity}
 */
public class SQVerifyStartHandler extends Handler {
    /**
     * A what of 100 loads the questions; 200 is the finishing request, whose success may carry
     * isFinish. Any other what only reaches the dismissLoadingDialog call at the end.
     */
    public final int startWhat = 100;
    /**
     * Both what fields are final with constant initializers, which makes them compile-time
     * constants that can serve as case labels in the switch below.
     */
    public final int finishWhat = 200;
    /**
     * Weak so that a pending message does not keep the activity alive; handleMessage returns early
     * once it has been collected.
     */
    private WeakReference<SQVerifyStartActivity> activityRef;

    public SQVerifyStartHandler(final SQVerifyStartActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        SQVerifyStartActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Bundle bundle = msg.getData();
        // Message.getData creates an empty bundle when none was set, so absent keys read as 0 here
        // rather than failing.
        final int resultType = bundle.getInt("resultType");
        final int rs = bundle.getInt("resultState");

        switch (msg.what) {
        case startWhat: {
            if (rs == ResultState.SUCCESS_STATE.getValue()) {
                activity.onQuestionsLoaded(bundle);
            } else {
                // the test was already taken: show the result
                if (resultType == 202 || resultType == 602) {
                    int score = bundle.getInt("score");
                    Intent intent = new Intent(activity, SQVerifySuccessActivity.class);
                    intent.putExtra("score", "" + score);
                    activity.startActivity(intent);
                    // Closes the top entry of the app's activity stack once the result screen has
                    // been started.
                    ActivityStack.getInstance().finishTop();
                    // The break skips the error handling below but still reaches
                    // dismissLoadingDialog after the switch.
                    break;
                }
                if (rs == ResultState.FILTER_STATE.getValue()) {
                    // When the helper returns false, showErrorMessage receives null instead of a
                    // server tip.
                    if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
                        activity.showErrorMessage(null);
                    }
                } else {
                    String tips = bundle.getString("tipContent");
                    activity.showErrorMessage(tips);
                }
            }
            break;
        }
        case finishWhat: {
            if (rs == ResultState.SUCCESS_STATE.getValue()) {
                // isFinish defaults to false, so a success reply without it goes to onTestReloaded
                // instead of the result screens.
                if (bundle.getBoolean("isFinish", false)) {
                    int score = bundle.getInt("score");
                    int passScore = bundle.getInt("passScore");
                    boolean isSendChat = bundle.getBoolean("isSendChat");

                    User user = HiApplcation.getInstance().getCurrentUser();
                    // The test flags are set on the current user and persisted through UserPrefs
                    // before the activity navigates away.
                    user.setSexvalTest(false);
                    // isSendChat is written only when true, so an earlier true value is never
                    // cleared here.
                    if (isSendChat) {
                        user.setIsSendChat(isSendChat);
                    }
                    user.setSexvalTestState(TestStatus.TESTED.getCode());
                    UserPrefs.getInstance(activity).saveUser(user);
                    // For example, score 55 with passScore 60 opens SQVerifyFailActivity, while 60
                    // or more opens SQVerifySuccessActivity. Both numbers are passed on as
                    // strings.
                    Intent intent = new Intent(activity, score < passScore ? SQVerifyFailActivity.class : SQVerifySuccessActivity.class);
                    intent.putExtra("score", "" + score);
                    intent.putExtra("passScore", "" + passScore);
                    activity.startActivity(intent);
                    ActivityStack.getInstance().finishActivity(activity);
                } else {
                    activity.onTestReloaded(bundle);
                }
            } else {
                if (resultType == 202 || resultType == 602) {
                    int score = bundle.getInt("score");
                    Intent intent = new Intent(activity, SQVerifySuccessActivity.class);
                    intent.putExtra("score", "" + score);
                    activity.startActivity(intent);
                    // This path finishes the activity by reference, where the start path closes
                    // the stack top.
                    ActivityStack.getInstance().finishActivity(activity);
                    break;
                }
                if (rs == ResultState.FILTER_STATE.getValue()) {
                    if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
                        activity.showErrorMessage(null);
                    }
                } else {
                    String errorMessage = bundle.getString("tipContent");
                    activity.showErrorMessage(errorMessage);
                }
            }
            break;
        }
        }
        activity.dismissLoadingDialog();
    }
}
