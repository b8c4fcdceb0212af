/*
 * Click handler that dismisses a showing scan popup, then opens WebViewActivity on the help page.
 * The url and title extras come from string resources and match the keys WebViewActivity reads.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.R;

class ChatWebViewClickListener implements View.OnClickListener {

	final ChatActivity activity;
	
	ChatWebViewClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.scanPopup != null && activity.scanPopup.isShowing()) {
			activity.scanPopup.dismiss();
		}
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.getString(R.string.world_help_url));
		intent.putExtra("title", activity.getString(R.string.world_help_title));
		activity.startActivity(intent);
	}
	
}
