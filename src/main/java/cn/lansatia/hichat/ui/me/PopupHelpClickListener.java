/*
 * Click handler that closes the popup if it is showing and opens the help page in WebViewActivity,
 * passing the help URL and title from string resources.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.WebViewActivity;

class PopupHelpClickListener implements View.OnClickListener {

    final HControlActivity activity;

    PopupHelpClickListener(final HControlActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        // The help page opens even when no popup was showing.
        final Intent help = new Intent(activity, WebViewActivity.class);
        help.putExtra("url", activity.getString(R.string.url_help));
        help.putExtra("title", activity.getString(R.string.menu_my_device_help));
        activity.startActivity(help);
    }
}
