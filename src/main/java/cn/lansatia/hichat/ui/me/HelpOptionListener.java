/*
 * Handles the help action sheet. Item 0 opens the help page and item 1 opens the shake-mode page,
 * each in WebViewActivity with its URL and title read from string resources. Any other position is
 * ignored.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Intent;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.WebViewActivity;

class HelpOptionListener implements ActionSheetListener {

    final HControlActivity activity;

    HelpOptionListener(final HControlActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(final Object o, final int position) {
        if (position == 0) {
            // WebViewActivity receives both pages through the same two extras, "url" and "title".
            final Intent help = new Intent(activity, WebViewActivity.class);
            help.putExtra("url", activity.getString(R.string.url_help));
            help.putExtra("title", activity.getString(R.string.menu_my_device_help));
            activity.startActivity(help);
        } else if (position == 1) {
            final Intent shake = new Intent(activity, WebViewActivity.class);
            shake.putExtra("url", activity.getString(R.string.url_shake));
            shake.putExtra("title", activity.getString(R.string.menu_shake_mode));
            activity.startActivity(shake);
        }
    }

}
