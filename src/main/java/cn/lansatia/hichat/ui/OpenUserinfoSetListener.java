/*
 * Dialog button handler that opens UserinfoSetActivity from ChatActivity with an explicit intent
 * and no extras. Nothing finishes the chat, so it stays on the back stack under the new screen.
 */
package cn.lansatia.hichat.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.lansatia.hichat.ui.me.UserinfoSetActivity;

class OpenUserinfoSetListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;

    OpenUserinfoSetListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, UserinfoSetActivity.class);
        activity.startActivity(intent);
    }
}
