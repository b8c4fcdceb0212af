/*
 * Toggles whether the confirm-password field shows its text. The toggle icon's tag holds the
 * state, with 0 for hidden and 1 for visible. Each click swaps the input type, the icon and the
 * tag together.
 */
package cn.lansatia.hichat.ui.me;

import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;

class ConfirmPasswordVisibilityListener implements OnClickListener {
    final ResetPasswordActivity activity;

    ConfirmPasswordVisibilityListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must already be an Integer, because a null tag throws on unboxing. Any value
        // other than 0 or 1 falls to default and leaves the field unchanged.
        switch ((Integer) activity.confirmPwdToggle.getTag()) {
            case 0:
                activity.confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                activity.confirmPwdToggle.setImageResource(R.drawable.me_eye_open);
                activity.confirmPwdToggle.setTag(1);
                break;
            case 1:
                activity.confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                activity.confirmPwdToggle.setImageResource(R.drawable.me_eye_close);
                activity.confirmPwdToggle.setTag(0);
                break;
            default:
                break;
        }
    }
}
