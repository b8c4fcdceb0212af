/*
 * Adapts android.widget.OverScroller to the ScrollerBase operations: fling, forced finish,
 * finished check, current position and per-frame computeScroll. Each method passes straight
 * through to the wrapped OverScroller, and fling passes the overscroll distances along too.
 */
package cn.lansatia.hichat.ui.image.zoom.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerAdapter extends ScrollerBase {
    protected final OverScroller overScroller;
    private boolean pendingFinish = false;

    public OverScrollerAdapter(Context context){
        this.overScroller = new OverScroller(context);
    }

    @Override
    public boolean computeScroll() {
        // When the flag is set, one extra computeScrollOffset step is taken and the flag is
        // cleared before the step whose result is returned.
        if (pendingFinish) {
            overScroller.computeScrollOffset();
            pendingFinish = false;
        }

        boolean result = overScroller.computeScrollOffset();
        return result;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY){
        this.overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    public void forceFinished(boolean finished){
        this.overScroller.forceFinished(finished);
    }

    public boolean isFinished(){
        return this.overScroller.isFinished();
    }

    public int getCurrX(){
        return this.overScroller.getCurrX();
    }

    public int getCurrY(){
        return this.overScroller.getCurrY();
    }
}
