package cn.lansatia.hichat.ui.image.zoom.scroller;

import android.content.Context;
import android.os.Build;

/**
 * The fling scroller of a zoomable image, over whichever platform scroller the API level offers.
 */
public abstract class ScrollerBase {

    public static ScrollerBase getScroller(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new ScrollerAdapter(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerAdapter(context);
        }
        return new HoneycombScroller(context);
    }

    /** Advances the scroll; false once it has ended. */
    public abstract boolean computeScroll();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
            int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
