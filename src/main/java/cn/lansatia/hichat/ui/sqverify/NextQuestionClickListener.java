/*
 * Handles the next/submit button of the test. With no network it shows the network error. If the
 * current page has not been answered it shows the answer-required error. Otherwise it moves on by
 * one question.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.view.View;

import cn.lansatia.hichat.common.util.NetworkUtil;

class NextQuestionClickListener implements android.view.View.OnClickListener {

    final SQVerifyStartActivity activity;

    NextQuestionClickListener(SQVerifyStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (activity.answered) {
                // Both counters move together, so they stay one apart. For example, index 0 and
                // number 1 become index 1 and number 2 before nextQuestion shows or submits.
                activity.questionIndex = activity.questionIndex + 1;
                activity.questionNumber = activity.questionNumber + 1;
                activity.nextQuestion();
            } else {
                activity.showUnansweredError();
            }
        } else {
            activity.showNetworkError();
        }
    }
}
