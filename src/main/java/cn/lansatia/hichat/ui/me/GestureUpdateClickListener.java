/*
 * Opens LoginGestureActivity to change the existing gesture pattern, passing the GESTURE_UPDATE
 * value under the gestureType extra. Unlike the switch's off path, it starts the screen without
 * waiting for a result.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.common.constants.GestureAction;
import cn.lansatia.hichat.ui.login.LoginGestureActivity;

class GestureUpdateClickListener implements OnClickListener {
    final UserinfoSetGestureActivity activity;

    GestureUpdateClickListener(UserinfoSetGestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent gestureIntent = new Intent(activity,
                LoginGestureActivity.class);
        gestureIntent.putExtra("gestureType", GestureAction.GESTURE_UPDATE.getValue());
        activity.startActivity(gestureIntent);
    }
}
