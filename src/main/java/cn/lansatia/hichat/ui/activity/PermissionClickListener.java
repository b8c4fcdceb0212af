/*
 * Handles taps on the photo slot of the registration form. With no picture path it starts the
 * photo picker; otherwise it opens the image pager on that single path at index 0.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.common.util.StringUtils;

class PermissionClickListener implements OnClickListener {

    final ActivityRegisterInfoActivity activity;

    PermissionClickListener(ActivityRegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isEmpty(activity.picturePath))
            activity.pickPhoto();
        else {
            activity.openImagePager(0, new String[] {
                activity.picturePath
            });
        }
    }
}
