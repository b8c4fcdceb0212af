/*
 * Shows the result of a failed test. The score and pass-score strings come from the launching
 * Intent and are placed into two text views when they are non-empty, and a confirm button closes
 * the screen. The back key is consumed, so back does not close it.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 性商测试失败界面
 */
public class SQVerifyFailActivity extends BaseActivity {
	/**
	 * Read from the Intent in onCreate before initViews, which needs them to be set.
	 */
	private String score;
	private String passScore;
	private TextView scoreView;
	private TextView passScoreView;
	private TextView confirmView;

	private void initViews() {
		scoreView = (TextView) findViewById(R.id.text_sq_verify_fail_score);
		passScoreView = (TextView) findViewById(R.id.text_sq_verify_fail_success_alert);
		// A missing or empty extra leaves the layout's default text in place.
		if (StringUtils.isNotEmpty((score))) {
			scoreView.setText(score);
		}
		if (StringUtils.isNotEmpty((passScore))) {
			passScoreView.setText(passScore);
		}
		confirmView = (TextView) findViewById(R.id.btn_ok);
		confirmView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sqverify_fail);
		setTitleText("性商测试");
		score = getIntent().getStringExtra("score");
		passScore = getIntent().getStringExtra("passScore");
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows the back key so it cannot close this screen.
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
