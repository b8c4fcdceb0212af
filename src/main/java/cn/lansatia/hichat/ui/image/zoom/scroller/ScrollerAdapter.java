/*
 * Adapts the plain android.widget.Scroller to ScrollerBase, with the same methods as
 * OverScrollerAdapter.
 */
package cn.lansatia.hichat.ui.image.zoom.scroller;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerAdapter extends ScrollerBase{
    private final Scroller scroller;

    public ScrollerAdapter(Context context){
        this.scroller = new Scroller(context);
    }

    public boolean computeScroll() {
        return this.scroller.computeScrollOffset();
    }

    /**
     * Scroller has no overscroll, so overX and overY are dropped and the fling stops at the min
     * and max bounds.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY){
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public void forceFinished(boolean finished){
        this.scroller.forceFinished(finished);
    }

    public boolean isFinished(){
        return this.scroller.isFinished();
    }

    public int getCurrX(){
        return this.scroller.getCurrX();
    }

    public int getCurrY(){
        return this.scroller.getCurrY();
    }
}
