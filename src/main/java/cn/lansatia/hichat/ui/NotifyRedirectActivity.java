/*
 * Forwards a notification tap. If a MainActivity is on the stack and a user is logged in, it
 * starts MainActivity; otherwise it starts SplashActivity. Either way it copies MainNotifyType and
 * notifyObject across and then finishes itself.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.lansatia.hichat.common.constants.JumpPageType;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ChatHelper;
import cn.lansatia.hichat.ui.base.BaseActivity;

public class NotifyRedirectActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing type is forwarded as the code for NONE.
		int type = getIntent().getIntExtra("MainNotifyType", JumpPageType.NONE.getCode());
		Intent intent = null;
		if(ActivityStack.getInstance().hasActivity(MainActivity.class) && ChatHelper.isLoggedIn()) {
			intent = new Intent(this, MainActivity.class);
		} else {
			intent = new Intent(this, SplashActivity.class);
		}
		intent.putExtra("MainNotifyType", type);
		intent.putExtra("notifyObject", getIntent().getSerializableExtra("notifyObject"));
		startActivity(intent);
		ActivityStack.getInstance().finishActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
