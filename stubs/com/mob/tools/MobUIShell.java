package com.mob.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mob.tools host activity: runs the {@link FakeActivity} page named in its
 * intent, handing its life cycle on to it. It closes when it has no page.
 */
public class MobUIShell extends Activity {

	static final String PAGE = "com.mob.tools.page";

	private static final Map<String, FakeActivity> PAGES = new HashMap<String, FakeActivity>();
	private static int next;

	private FakeActivity page;

	static synchronized String register(FakeActivity page) {
		String key = String.valueOf(++next);
		PAGES.put(key, page);
		return key;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synchronized (MobUIShell.class) {
			page = PAGES.remove(getIntent().getStringExtra(PAGE));
		}
		if (page == null) {
			finish();
			return;
		}
		page.attach(this);
		page.onCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (page != null) {
			page.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (page != null) {
			page.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page != null) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}
}
