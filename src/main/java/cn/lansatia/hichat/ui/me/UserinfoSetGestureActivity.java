/*
 * Gesture-password settings. The per-user password is read from UserPrefs under gesture_pwd_ plus
 * the user id. When one is set, the switch is checked and the clear row is shown. initViews runs
 * on every onResume, re-reading prefs and re-attaching both listeners. A result with request code
 * 16 and RESULT_OK hides the clear row and overwrites the stored password with null.
 */
package cn.lansatia.hichat.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.base.BaseActivity;

public class UserinfoSetGestureActivity extends BaseActivity {

	/**
	 * Only results carrying this code together with RESULT_OK clear the stored password.
	 */
	private final int requestCode = 16;

	private RelativeLayout gestureClearLayout;

	private CheckBox gestureCheck;

	private UserPrefs prefs;
	private User user;
	private String gesturePassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_set);
		showImageHeader(getString(R.string.userinfo_gesture_tip));
	}

	@Override
	protected void onResume() {
		super.onResume();
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
			// Android delivers onActivityResult before onResume, so the fields may still be empty
			// here; prefs being null triggers initViews first.
			if (prefs == null) {
				initViews();
			}
			gestureClearLayout.setVisibility(View.GONE);
			gesturePassword = null;
			// Stores null, not an empty string, under the same key initViews reads.
			prefs.putString("gesture_pwd_" + user.getId(),
					gesturePassword);
		}
	}

	private void initViews() {
		gestureClearLayout = (RelativeLayout) findViewById(R.id.gesture_clear);
		gestureCheck = (CheckBox) findViewById(R.id.gesture_check);
		prefs = UserPrefs.getInstance(UserinfoSetGestureActivity.this);
		user = HiApplcation.getInstance().getCurrentUser();
		gesturePassword = prefs.getString("gesture_pwd_" + user.getId());
		// isNotEmpty decides both the checkbox and the clear row's visibility, so the two agree
		// after every initViews.
		if (StringUtils.isNotEmpty(gesturePassword)) {
			gestureCheck.setChecked(true);
			gestureClearLayout.setVisibility(View.VISIBLE);
		} else {
			gestureCheck.setChecked(false);
			gestureClearLayout.setVisibility(View.GONE);
		}

		gestureCheck.setOnClickListener(new GestureSwitchClickListener(this));
		gestureClearLayout.setOnClickListener(new GestureUpdateClickListener(this));
	}

}
