/*
 * Welcome screen of the test. Its enter button starts SQVerifyStartActivity at question "1" and
 * finishes this screen, and the title bar's back button simply finishes it. The hardware back key
 * is consumed and has no effect here.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 性商测试界面-欢迎语界面
 */
public class SQVerifyWelComeActivity extends BaseActivity {
	private ImageView enterButton;

	private void initViews() {
		setBackButton("", new TextButtonListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		enterButton = (ImageView) findViewById(R.id.btn_sq_verify_enter);
		enterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到第一题
				Intent intent = new Intent(SQVerifyWelComeActivity.this, SQVerifyStartActivity.class);
				// The question number is passed as the string "1", not as an int.
				intent.putExtra("Tnumber", "1");
				startActivity(intent);
				// Finishes the welcome screen through ActivityStack once the first question has
				// been started.
				ActivityStack.getInstance().finishActivity(SQVerifyWelComeActivity.this);
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sqverify_home);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back, leaving the title bar's back button as the way to leave.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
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
