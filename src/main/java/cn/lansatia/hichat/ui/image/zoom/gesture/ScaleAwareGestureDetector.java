/*
 * Adds pinch scaling on top of pointer-tracked drags and flings. Each event goes first to a
 * ScaleGestureDetector, whose ScaleListener sends scale factors to this detector's listener, and
 * then to the drag logic. isInProgress reports the scale detector's state.
 */
package cn.lansatia.hichat.ui.image.zoom.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class ScaleAwareGestureDetector extends PointerGestureDetector {
    protected final ScaleGestureDetector scaleDetector;

    public ScaleAwareGestureDetector(Context context){
        super(context);

        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        this.scaleDetector = scaleGestureDetector;
    }

    public boolean isInProgress(){
        return this.scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
