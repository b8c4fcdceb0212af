/*
 * Switches the password field between plain and masked text on each click. The toggle view's
 * Integer tag holds the state: 0 means masked and 1 means shown, and each case writes the opposite
 * value back.
 */
package cn.lansatia.hichat.ui.register;

import android.text.InputType;
import android.view.View;

import cn.lansatia.hichat.R;

class PasswordToggleListener implements View.OnClickListener{

    final RegisterFirstActivity activity;

    PasswordToggleListener(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast unboxes an Integer. A null tag would throw, so initViews sets it to 0
        // first.
        int tag = (int) activity.passwordToggle.getTag();
        // A tag other than 0 or 1 matches no case, so the click then changes nothing.
        switch (tag){
            case 0:
                activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT); //文本形式输入
                activity.passwordToggle.setImageResource(R.drawable.password_show);
                activity.passwordToggle.setTag(Integer.valueOf(1));
                break;
            case 1:
                // TYPE_CLASS_TEXT combined with the password variation masks the characters again.
                activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                activity.passwordToggle.setImageResource(R.drawable.password_no_show);
                activity.passwordToggle.setTag(Integer.valueOf(0));
                break;
        }
    }
}
