/*
 * Opens the gesture-lock settings screen, UserinfoSetGestureActivity, from the general settings
 * screen. It uses a plain Intent with no extras.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SetGestureClickListener implements OnClickListener {
    final UserinfoSetActivity activity;

    SetGestureClickListener(UserinfoSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserinfoSetGestureActivity.class);
        activity.startActivity(intent);
    }
}
