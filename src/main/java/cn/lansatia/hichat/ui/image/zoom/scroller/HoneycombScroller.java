/*
 * OverScroller-backed scroller whose computeScroll advances the animation exactly one step per
 * call, without the parent's extra step when a finish is pending.
 */
package cn.lansatia.hichat.ui.image.zoom.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class HoneycombScroller extends OverScrollerAdapter {

    public HoneycombScroller(Context context){
        super(context);
    }

    @Override
    public boolean computeScroll() {
        boolean result = overScroller.computeScrollOffset();
        return result;
    }
}
