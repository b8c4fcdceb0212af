/*
 * Walks the user through three tip pages after the test is passed; each page is an image from
 * imageIds paired with the string from textIds at the same index. showPage inflates a fresh page
 * and appends it to a ViewFlipper that keeps at most two children. goNext either flips to the next
 * page or, on the last one, opens MainActivity with refresh_type 2 and finishes itself. The back
 * key is consumed, so the pages can be left only through the next button.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 性商认证通过规则声明界面
 */
public class SQVerifySuccessRuleActivity extends BaseActivity {

	private ViewFlipper flipper = null;
	private LayoutInflater inflater;
	/**
	 * Parallel to textIds: index i picks both the image and the text of page i, so the two arrays
	 * must keep the same length.
	 */
	private int[] imageIds = { R.drawable.image_sqtip_04, R.drawable.image_sqtip_05,
			R.drawable.image_sqtip_06 };
	private int[] textIds = { R.string.text_verify_success_tip1, R.string.text_verify_success_tip2,
			R.string.text_verify_success_tip3 };

	/**
	 * Wraps the target index: moving forward past the last page goes to 0 and moving back below 0
	 * goes to the last page, so with 3 pages showPage(2, 3) shows page 0. Before the new view is
	 * added, the oldest child is dropped once there are two, so the flipper holds at most the
	 * outgoing page and the incoming one.
	 */
	private void showPage(int previousPosition, int newPosition) {
		View view = inflater.inflate(R.layout.sqtip_item, null);
		ImageView tipImage = (ImageView) view.findViewById(R.id.sqtip_image);
		TextView tipText = (TextView) view.findViewById(R.id.sqtip_text);
		if (previousPosition < newPosition && newPosition > imageIds.length - 1) {
			newPosition = 0;
		} else if (previousPosition > newPosition && newPosition < 0) {
			newPosition = imageIds.length - 1;
		}
		tipImage.setImageResource(imageIds[newPosition]);
		tipText.setText(textIds[newPosition]);
		if (flipper.getChildCount() > 1) {
			flipper.removeViewAt(0);
		}
		flipper.addView(view, flipper.getChildCount());
		// Records the page actually shown, after any wrapping.
		currentIndex = newPosition;
	}

	/**
	 * Index of the page currently shown; it starts at 0 and is updated only by showPage.
	 */
	private int currentIndex = 0;
	private TextView nextButton;

	private void initViews() {
		inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		flipper = (ViewFlipper) findViewById(R.id.flipper_sq_verify_success_rule);
		nextButton = (TextView) findViewById(R.id.btn_sq_verify_success_rule_next);
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goNext();
			}

		});
	}

	/**
	 * 点击下一步时 开始动画翻转 并最后一页时位移到主界面，刷新一些数据
	 */
	final void goNext() {
		// On the last page (index 2 with three tips) the screen leaves for MainActivity instead of
		// flipping.
		if (currentIndex == imageIds.length - 1) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("refresh_type", 2);
			startActivity(intent);
			ActivityStack.getInstance().finishActivity(this);
		} else {
			// The new page is appended after the current one, so showNext moves to it.
			showPage(currentIndex, currentIndex + 1);
			flipper.setOutAnimation(this, R.anim.loginform_in);
			flipper.showNext();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sqverify_success_rule);
		setTitleText("嗨星人须知");
		initViews();
		// Shows the first page on entry, while currentIndex is still 0.
		showPage(currentIndex, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows back so this screen is left only through the next button.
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
