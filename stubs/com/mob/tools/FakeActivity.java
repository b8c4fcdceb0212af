package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the mob.tools page that runs inside a host activity ({@link MobUIShell}, which the
 * manifest declares): show() starts the host, and the host hands its life cycle on to the page.
 */
public class FakeActivity {

	/** The host activity, set before onCreate. */
	public Activity activity;

	public void onCreate() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public Activity getHostActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	/** Opens this page in a new host activity; extras of the intent (may be null) go to the host. */
	public void show(Context context, Intent intent) {
		Intent host = new Intent(context, MobUIShell.class);
		if (intent != null) {
			host.putExtras(intent);
		}
		host.putExtra(MobUIShell.PAGE, MobUIShell.register(this));
		if (!(context instanceof Activity)) {
			host.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(host);
	}

	void attach(Activity host) {
		this.activity = host;
	}
}
