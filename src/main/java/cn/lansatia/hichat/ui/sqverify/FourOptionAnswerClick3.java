/*
 * Handles a click on the fourth row of a four-option question. It stores that option's key in the
 * activity's current answer and sets answered, so the next button will advance. It then sets all
 * four option icons to fixed drawables. Only the fourth icon gets a different drawable from the
 * one the other rows' handlers give it.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.view.View;
import android.widget.ImageView;

class FourOptionAnswerClick3 implements View.OnClickListener {

    final SQVerifyStartActivity activity;
    final ImageView firstOptionIcon;
    final ImageView secondOptionIcon;
    final ImageView thirdOptionIcon;
    final ImageView fourthOptionIcon;

    FourOptionAnswerClick3(
            SQVerifyStartActivity activity,
            ImageView firstOptionIcon,
            ImageView secondOptionIcon,
            ImageView thirdOptionIcon,
            ImageView fourthOptionIcon) {
        this.activity = activity;
        this.firstOptionIcon = firstOptionIcon;
        this.secondOptionIcon = secondOptionIcon;
        this.thirdOptionIcon = thirdOptionIcon;
        this.fourthOptionIcon = fourthOptionIcon;
    }

    @Override
    public void onClick(View v) {
        // The fixed index relies on showQuestion, which attaches this handler only when the
        // question has exactly four options.
        activity.answer.setAnswer(activity.options.get(3).getKey());
        activity.answered = true;
        firstOptionIcon.setImageResource(2130838294);
        secondOptionIcon.setImageResource(2130838296);
        thirdOptionIcon.setImageResource(2130838298);
        fourthOptionIcon.setImageResource(2130838302);
    }
}
