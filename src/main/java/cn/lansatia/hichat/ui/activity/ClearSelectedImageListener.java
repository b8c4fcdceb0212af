/*
 * Removes the chosen registration photo. The camera placeholder returns, the delete control hides,
 * and picturePath is nulled, so PermissionClickListener opens the picker on the next tap.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;

class ClearSelectedImageListener implements OnClickListener {

    final ActivityRegisterInfoActivity activity;

    ClearSelectedImageListener(ActivityRegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.photoView.setImageResource(R.drawable.icon_camera);
        activity.photoDeleteView.setVisibility(View.GONE);
        activity.picturePath = null;
    }
}
