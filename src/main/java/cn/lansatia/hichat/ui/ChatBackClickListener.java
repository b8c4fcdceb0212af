/*
 * Click listener that closes the ChatActivity red-bag popup and does nothing else with the click.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatBackClickListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeRedBagPopup();
    }
}
