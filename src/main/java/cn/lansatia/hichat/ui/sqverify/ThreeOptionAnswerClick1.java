/*
 * Handles a click on the second row of a three-option question. It stores that option's key in the
 * activity's current answer and sets answered so the next button will advance. It then sets the
 * three option icons to fixed drawables, and only the second gets a different one from the one the
 * other rows' handlers give it.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.view.View;
import android.widget.ImageView;

class ThreeOptionAnswerClick1 implements View.OnClickListener {

    final SQVerifyStartActivity activity;
    final ImageView firstOptionIcon;
    final ImageView secondOptionIcon;
    final ImageView thirdOptionIcon;

    ThreeOptionAnswerClick1(
            SQVerifyStartActivity activity,
            ImageView firstOptionIcon,
            ImageView secondOptionIcon,
            ImageView thirdOptionIcon) {
        this.activity = activity;
        this.firstOptionIcon = firstOptionIcon;
        this.secondOptionIcon = secondOptionIcon;
        this.thirdOptionIcon = thirdOptionIcon;
    }

    @Override
    public void onClick(View v) {
        // showQuestion attaches this handler only when the question has exactly three options.
        activity.answer.setAnswer(activity.options.get(1).getKey());
        activity.answered = true;
        firstOptionIcon.setImageResource(2130838294);
        secondOptionIcon.setImageResource(2130838297);
        thirdOptionIcon.setImageResource(2130838298);
    }
}
