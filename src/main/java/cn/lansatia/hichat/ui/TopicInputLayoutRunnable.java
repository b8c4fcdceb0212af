/*
 * Gives the bottom bar MATCH_PARENT (-1) width, zero height and weight 1, so when the parent
 * LinearLayout stacks its children vertically the bar's height comes from its weight share.
 */
package cn.lansatia.hichat.ui;

import android.widget.LinearLayout;

class TopicInputLayoutRunnable implements Runnable {

	private final TopicDetailActivity activity;
	TopicInputLayoutRunnable(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void run() {
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-1, 0, 1.0F);
		activity.bottomBar
				.setLayoutParams(localLayoutParams);
	}
}
