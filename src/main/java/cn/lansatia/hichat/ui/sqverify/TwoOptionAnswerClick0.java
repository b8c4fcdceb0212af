/*
 * Handles a click on the first row of a two-option question. It stores that option's key in the
 * activity's current answer, sets answered, and gives the two icons fixed drawables. The first
 * icon gets the drawable that TwoOptionAnswerClick1 does not use for it.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.view.View;
import android.widget.ImageView;

class TwoOptionAnswerClick0 implements View.OnClickListener {

    final SQVerifyStartActivity activity;
    final ImageView firstOptionIcon;
    final ImageView secondOptionIcon;

    TwoOptionAnswerClick0(
            SQVerifyStartActivity activity,
            ImageView firstOptionIcon,
            ImageView secondOptionIcon) {
        this.activity = activity;
        this.firstOptionIcon = firstOptionIcon;
        this.secondOptionIcon = secondOptionIcon;
    }

    @Override
    public void onClick(View v) {
        // This writes into the answer object already held in the activity's answers list.
        activity.answer.setAnswer(activity.options.get(0).getKey());
        activity.answered = true;
        firstOptionIcon.setImageResource(2130838295);
        secondOptionIcon.setImageResource(2130838296);
    }
}
