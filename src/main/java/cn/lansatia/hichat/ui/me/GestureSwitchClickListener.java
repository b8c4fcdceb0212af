/*
 * Reacts to the gesture-lock checkbox. Checking it opens GestureSetActivity to draw a pattern.
 * Unchecking it opens LoginGestureActivity with the GESTURE_SET action and waits for a result.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import cn.lansatia.hichat.common.constants.GestureAction;
import cn.lansatia.hichat.ui.login.LoginGestureActivity;

class GestureSwitchClickListener implements OnClickListener {
    final UserinfoSetGestureActivity activity;

    GestureSwitchClickListener(UserinfoSetGestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be attached to a CheckBox. When onClick runs,
        // isChecked already reflects the new state.
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            Intent gestureIntent = new Intent(activity, GestureSetActivity.class);
            activity.startActivity(gestureIntent);
        } else {
            Intent gestureIntent = new Intent(activity, LoginGestureActivity.class);
            gestureIntent.putExtra("gestureType", GestureAction.GESTURE_SET.getValue());
            // Request code 16 identifies this result when it comes back to the activity's
            // onActivityResult.
            activity.startActivityForResult(gestureIntent, 16);
        }
    }
}
