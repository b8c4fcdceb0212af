/*
 * Click handler that starts RechargeSubmitActivity with an explicit intent that carries no extras,
 * then dismisses the share popup.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.me.RechargeSubmitActivity;

class TopicRechargeClickListener implements View.OnClickListener {

	private final TopicDetailActivity activity;
	TopicRechargeClickListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity,
				RechargeSubmitActivity.class);
		this.activity.startActivity(localIntent);
		this.activity.dismissSharePopup();
	}
}
