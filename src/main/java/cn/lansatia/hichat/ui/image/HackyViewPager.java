/*
 * ViewPager whose touch interception survives two runtime exceptions from the base implementation.
 * It logs them and returns false, so the event is not intercepted and goes on to the child view.
 */
package cn.lansatia.hichat.ui.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Stays false when the base call throws, so a failed check never steals the gesture.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.e("HackyViewPager", "hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("HackyViewPager", "hacky viewpager error2");
        }

        return result;
    }
}
