/*
 * Shows or hides the new-password field's text. The toggle icon's tag stores the state, with 0 for
 * hidden and 1 for visible. Each click flips the input type, the icon and the tag.
 */
package cn.lansatia.hichat.ui.me;

import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;

class PasswordVisibilityListener implements OnClickListener {
	final ResetPasswordActivity activity;

	PasswordVisibilityListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a non-null Integer. Any other value falls to default and changes
		// nothing.
		switch ((Integer) activity.newPwdToggle.getTag()) {
		case 0:
			activity.newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			activity.newPwdToggle.setImageResource(R.drawable.me_eye_open);
			activity.newPwdToggle.setTag(1);
			break;
		case 1:
			activity.newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.newPwdToggle.setImageResource(R.drawable.me_eye_close);
			activity.newPwdToggle.setTag(0);
			break;
		default:
			break;
		}
	}
}
