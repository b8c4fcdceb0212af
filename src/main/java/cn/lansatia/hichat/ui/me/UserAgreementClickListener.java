/*
 * Opens the user agreement in WebViewActivity. It passes the page address from a string resource,
 * a fixed title, and backToMain set to false. The other about-page links here pass no backToMain
 * extra.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.WebViewActivity;

class UserAgreementClickListener implements OnClickListener {
	final AboutListActivity activity;

	UserAgreementClickListener(AboutListActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
    	Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.getString(R.string.user_protocol_url));
		intent.putExtra("title", "用户协议");
		intent.putExtra("backToMain", false);
		activity.startActivity(intent);
    }
}
