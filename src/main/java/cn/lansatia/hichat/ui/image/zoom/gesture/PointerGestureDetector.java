/*
 * Extends drag and fling detection to multi-touch by following one active pointer by its id.
 * Before handing each event to BaseGestureDetector, onTouchEvent updates that id from the action
 * and maps it to the pointer's index in this event. The getActiveX and getActiveY overrides then
 * read that index, so drags keep following one finger when another is added or lifted.
 */
package cn.lansatia.hichat.ui.image.zoom.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import cn.lansatia.hichat.ui.image.zoom.PointerUtil;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class PointerGestureDetector extends BaseGestureDetector{
    /**
     * -1 means no pointer is tracked. DOWN sets it, and UP and CANCEL clear it.
     */
    private int activePointerId;
    private int activePointerIndex;

    public PointerGestureDetector(Context context){
        super(context);
        this.activePointerId = -1;
        this.activePointerIndex = 0;
    }

    @Override
    float getActiveX(MotionEvent event) {
        float f = 0.0F;
        // If the index is not valid for this event, getX(index) throws, and the first pointer's
        // coordinate is used instead.
        try {
            f = event.getX(this.activePointerIndex);
        }
        catch (Exception localException){
            f = event.getX();
        }
        return f;
    }

    @Override
    float getActiveY(MotionEvent event) {
        float f = 0.0F;
        try {
            f = event.getY(this.activePointerIndex);
        }
        catch (Exception localException){
            f = event.getY();
        }
        return f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mask strips the pointer index bits, so secondary-pointer actions are recognised.
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            default:
                break;
            case MotionEvent.ACTION_DOWN: {
                this.activePointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int i = PointerUtil.getPointerIndex(event.getAction());
                if (event.getPointerId(i) != this.activePointerId){
                    break;
                }

                // The active pointer went up: continue with the other one
                int j;
                // Tracking moves to the other of the first two pointers: lifting index 0 moves it
                // to index 1, and lifting any other index moves it to index 0.
                if (i == 0){
                    j = 1;
                }
                else{
                    j = 0;
                }

                this.activePointerId = event.getPointerId(j);
                // Resetting the reference point to the new pointer keeps the next drag delta from
                // including the distance between the two fingers.
                this.lastMotionX = event.getX(j);
                this.lastMotionY = event.getY(j);

                break;
            }
        }

        // With no active pointer, id 0 is looked up instead. findPointerIndex returns -1 when the
        // id is absent, and the getters then use their fallback.
        int tmp = 0;
        if (this.activePointerId != -1){
            tmp = this.activePointerId;
        }
        this.activePointerIndex = event.findPointerIndex(tmp);

        return super.onTouchEvent(event);
    }
}
