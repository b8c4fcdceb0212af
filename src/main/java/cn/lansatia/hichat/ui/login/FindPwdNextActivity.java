/*
 * Second step of password recovery. It reads the phone number passed in the launching Intent's
 * extras under "phone", checks the new password typed here, and sends both to
 * PasswordService.resetPassword. On a response code of 1 it closes this screen and every
 * FindPwdFirstActivity on the ActivityStack, so the whole recovery flow ends together. An eye icon
 * switches the password field between masked and plain text.
 */
package cn.lansatia.hichat.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.service.ResponseCallback;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码--第二步
 */
public class FindPwdNextActivity extends BaseActivity {
	/**
	 * Eye icon whose tag holds 0 while the password is masked and 1 while it is shown.
	 */
	ImageView showPwdButton;
	EditText passwordEdit;

	/**
	 * Ends the recovery flow: the FindPwdFirstActivity instances are finished first, then this
	 * activity is removed from the ActivityStack as well.
	 */
	final void closeFlow() {
		ActivityStack.getInstance().finishAllOfClass(FindPwdFirstActivity.class);
		ActivityStack.getInstance().finishActivity(this);
	}

	/*
	 * 忘记密码--提交新密码
	 */
	final void submitNewPassword() {

		// Precondition: the launching Intent must carry extras with "phone", because getExtras()
		// returns null when there are none.
		String phone = this.getIntent().getExtras().getString("phone");
		String newPassword = passwordEdit.getEditableText().toString();
		// Blank or whitespace-only input is rejected before the length check, so an input of "   "
		// stops here.
		if (StringUtils.isEmpty(newPassword)
				|| StringUtils.isEmpty(newPassword.trim())) {
			showAlertDialog(this, getString(R.string.alert_title), getString(R.string.alert_password_wrong));
			return;
		} else if (newPassword.length() < 6 || newPassword.length() > 12) {
			// The length must be 6 to 12 characters inclusive, so a 5-character or a 13-character
			// password reaches this alert.
			showAlertDialog(this, getString(R.string.alert_title), getString(R.string.alert_password_wrong));
			return;
		}
		// 请求更新新密码
		cn.lansatia.hichat.service.PasswordService.resetPassword(phone, newPassword,
				new ResponseCallback() {

					@Override
					public void onSuccess(JSONObject object) {
						showResponseMessage(object);
						// Only code 1 counts as success; any other code shows the message and
						// leaves the user on this screen.
						if (getJsonCode(object) == 1) {
							FindPwdNextActivity.this.finish();
							closeFlow();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						showError(error);
					}
					
					@Override
					public Class<?> jsonDataClass() {
						// Declares Boolean as the expected type of the response data.
						return Boolean.class;
					}

				});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_find_pwdnext);

		passwordEdit = (EditText) findViewById(R.id.edit_new_password);

		showPwdButton = (ImageView) findViewById(2131296371);

		TextButtonListener submitListener = new TextButtonListener() {

			@Override
			public void onClick(View v) {
				submitNewPassword();
			}

		};

		setRightButton("", R.drawable.search_edittext_bg, submitListener);

		// Starts in the masked state so that the click handler's first cast of the tag to Integer
		// succeeds.
		showPwdButton.setTag(0);
		showPwdButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int type = (Integer) v.getTag();
				// An even tag means masked, so the field switches to visible text and 1 is stored;
				// an odd tag masks the field again and stores 0.
				if (type % 2 == 0) {
					((ImageView) v).setImageResource(R.drawable.button_open_eye);
					((ImageView) v).setTag(1);
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					// Puts the cursor back at the end of the text after the input type changes.
					passwordEdit.setSelection(passwordEdit.getText().length());
				} else {
					((ImageView) v).setImageResource(R.drawable.button_close_eye);
					((ImageView) v).setTag(0);
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordEdit.setSelection(passwordEdit.getText().length());
				}
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause and resume of this screen to MobclickAgent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
