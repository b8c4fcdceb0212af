/*
 * Header right-button callback that ends image clipping. It reads the three-state savedFlag set by
 * ClipImageLoadListener, then either returns the saved clipped bitmap's path or shows a
 * load-failure toast before finishing.
 */
package cn.lansatia.hichat.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

class ClipImageConfirmListener implements HeaderRightClickCallback {

    final ClipImageActivity activity;

    ClipImageConfirmListener(final ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // savedFlag is a Boolean. Null means loading has not finished, and in that case a tap does
        // nothing at all.
        if (activity.savedFlag != null && activity.savedFlag) {
            Bitmap bitmap = activity.clipLayout.getClippedBitmap();
            Intent intent = new Intent();
            String filePath = activity.saveBitmap(bitmap);
            if (filePath != null) {
                intent.putExtra("imagePath", filePath);
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                // When saving returns no path, RESULT_OK is still sent with no data, so callers
                // must handle a missing imagePath extra.
                activity.setResult(Activity.RESULT_OK, null);
            }
            ActivityStack.getInstance().finishActivity(activity);
        } else if (activity.savedFlag != null && !activity.savedFlag) {
            ToastUtil.INSTANCE.showToast("加载图片失败！");
            ActivityStack.getInstance().finishActivity(activity);
        }
    }
}
