/*
 * Toggles the reset screen's password field between visible and hidden on each tap of the eye
 * icon. The icon's tag holds the state. Tag 0 switches to plain text, shows the open-eye image and
 * sets tag 1. Tag 1 switches back to password input, shows the closed-eye image and sets tag 0.
 * The tag must be an Integer, which initViews sets to 0, and other values change nothing.
 */
package cn.lansatia.hichat.ui.login;

import android.text.InputType;
import android.view.View;

import cn.lansatia.hichat.R;

class PasswordToggleListener implements View.OnClickListener
{
    final FindPwdFirstActivity activity;

    PasswordToggleListener(FindPwdFirstActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            int type = (Integer)activity.passwordToggle.getTag();
            switch (type) {
                case 0:
                    activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    activity.passwordToggle.setImageResource(R.drawable.eyes_open);
                    activity.passwordToggle.setTag(1);
                    break;
                case 1: {
                    activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    activity.passwordToggle.setImageResource(R.drawable.eyes_close);
                    activity.passwordToggle.setTag(0);
                    break;
                }

            }
    }
}
