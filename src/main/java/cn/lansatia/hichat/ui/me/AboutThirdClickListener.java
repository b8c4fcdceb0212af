/*
 * Opens the in-app web page for the about_uscservcie entry. A click builds an Intent for
 * WebViewActivity carrying that page's address and title, both read from string resources of the
 * owning AboutListActivity.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.WebViewActivity;

class AboutThirdClickListener implements OnClickListener {
    /**
     * Serves as the Intent's Context and is used to read strings and start the page.
     */
    final AboutListActivity activity;

    AboutThirdClickListener(AboutListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", activity.getString(R.string.about_uscservcie_url));
        intent.putExtra("title", activity.getString(R.string.about_uscservcie));
        activity.startActivity(intent);
    }
}
