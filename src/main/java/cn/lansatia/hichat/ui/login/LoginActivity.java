/*
 * Login screen. It validates the username and password, shows a loading dialog and calls
 * LoginService.login with the MD5 of the password. On a response code of 1 the returned User gets
 * the plain password set back on it and is stored in both the application object and UserPrefs.
 * The typed username is also saved under "login_username" to prefill the next visit, and every
 * activity except MainActivity is finished. Underlined links open the find-password or
 * registration flow and close this screen, and an eye icon toggles password visibility.
 */
package cn.lansatia.hichat.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.service.LoginService;
import cn.lansatia.hichat.service.ResponseCallback;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.register.RegisterFirstActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	private TextView registerText;
	private TextView findPwdText;
	EditText usernameEdit;
	EditText passwordEdit;
	ImageView showPwdButton;

	/**
	 * Created for each login attempt; onFinish dismisses it and clears the field, and onDestroy
	 * dismisses it if it is still showing.
	 */
	Dialog loadingDialog;

	/**
	 * Keeps the logged-in user in memory through HiApplcation and persists it through UserPrefs.
	 */
	private void saveUser(User user) {
		HiApplcation.getInstance().setUser(user);
		UserPrefs.getInstance(this).saveUser(user);
	}

	private void initViews() {

		usernameEdit = (EditText) findViewById(R.id.edit_login_username);
		passwordEdit = (EditText) findViewById(R.id.edit_login_password);
		findPwdText = (TextView) findViewById(R.id.text_login_find_password);
		registerText = (TextView) findViewById(R.id.text_login_register);
		showPwdButton = (ImageView) findViewById(2131296390);

		// Underlines both text links so they read as clickable.
		registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// Both links share this activity's onClick, which switches on the view id.
		findPwdText.setOnClickListener(this);
		registerText.setOnClickListener(this);

		// Tag 0 marks the masked state; the handler below flips it between 0 and 1 on each tap.
		showPwdButton.setTag(0);
		showPwdButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int type = (Integer) v.getTag();
				if (type % 2 == 0) {
					((ImageView) v).setImageResource(R.drawable.button_open_eye);
					((ImageView) v).setTag(1);
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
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

		// 获取保存的上次登录的用户名
		String username = UserPrefs.getInstance(this).getString("login_username");
		// Prefills the username saved after the last successful login; nothing is set when none
		// was stored.
		if (StringUtils.isNotEmpty(username)) {
			usernameEdit.setText(username);
		}
	}

	/*
	 * 回到首页
	 */
	final void returnToMain() {		
		// Finishes every activity on the stack except MainActivity, so the user lands on that
		// screen without a new one being started here.
		ActivityStack.getInstance().finishAllExceptClass(MainActivity.class);
	}

	/*
	 * 登录
	 */
	final void login() {
		// The username is trimmed but the password is not, so spaces in the password count toward
		// its length.
		String username = usernameEdit.getEditableText().toString().trim();
		final String password = passwordEdit.getEditableText().toString();

		if (StringUtils.isEmpty(username)) {
			showAlertDialog(this, getString(R.string.alert_title), getString(R.string.alert_username_wrong));
			return;
		}

		if (StringUtils.isEmpty(password)) {
			showAlertDialog(this, getString(R.string.alert_title), getString(R.string.alert_password_wrong));
			return;
		} else if (password.length() < 6 || password.length() > 12) {
			// Uses the same 6 to 12 character range as password reset, so a 5-character password
			// is rejected before any request is sent.
			showAlertDialog(this, getString(R.string.alert_title), getString(R.string.alert_password_wrong));
			return;
		}

		loadingDialog = DialogUtil.createLoadingDialog(this, getString(R.string.alert_logining));
		loadingDialog.show();

		// The server receives only the MD5 digest, while the plain password stays in the final
		// local for use by the success callback.
		LoginService.login(username, MD5Util.md5(password),
				new ResponseCallback() {

					@Override
					public void onSuccess(JSONObject object) {

						showResponseMessage(object);
						if (getJsonCode(object) == 1) {

							User user = getJsonData(object, User.class);
							// The plain password typed here is stored on the user before it is
							// saved, and the username saved afterwards is the untrimmed text in
							// the field.
							user.setPassword(password);

							// 保存用户
							saveUser(user);
							// 临时保存上次登录的用户名
							UserPrefs.getInstance(LoginActivity.this).putString("login_username",
									usernameEdit.getEditableText().toString());

							// 跳转
							returnToMain();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						showError(error);						
					}
					
					@Override
					public Class<?> jsonDataClass() {
						return User.class;					
				    }
					
					@Override
					 public void onFinish() {			 
						 // Closes the loading dialog when the request finishes and drops the
						 // reference, so onDestroy has nothing left to dismiss.
						 if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
							loadingDialog = null;
				         }
				     }

				});

	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
			case R.id.text_login_find_password:
				intent = new Intent(LoginActivity.this, FindPwdFirstActivity.class);
				break;
			case R.id.text_login_register:
				intent = new Intent(LoginActivity.this, RegisterFirstActivity.class);
				break;

		}
		// Either link leads away from login: the chosen activity starts and this one is finished.
		this.startActivity(intent);
		ActivityStack.getInstance().finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_login);

		// The title bar's right button is the submit action for login.
		setRightButton("", R.drawable.search_edittext_bg, new TextButtonListener() {

			@Override
			public void onClick(View v) {
				login();
			}

		});

		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing if the activity is destroyed while a request is
		// running.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
