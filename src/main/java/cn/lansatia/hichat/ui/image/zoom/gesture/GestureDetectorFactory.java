/*
 * Picks a gesture detector by the running API level and attaches the listener before returning it.
 * Below level 5 it uses BaseGestureDetector, below 8 PointerGestureDetector, and otherwise
 * ScaleAwareGestureDetector. For example, SDK_INT 7 yields PointerGestureDetector.
 */
package cn.lansatia.hichat.ui.image.zoom.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {
    public static GestureDetector2 create(Context context, OnGestureListener listener)
    {
        int currentAPI = Build.VERSION.SDK_INT;
        GestureDetector2 result = null;

        // Use normal gesture detector
        if (currentAPI < 5) {
            result = new BaseGestureDetector(context);
        }
        else if (currentAPI < 8){
            result = new PointerGestureDetector(context);
        }
        else{
            result = new ScaleAwareGestureDetector(context);
        }

        result.setOnGestureListener(listener);
        return result;
    }
}
