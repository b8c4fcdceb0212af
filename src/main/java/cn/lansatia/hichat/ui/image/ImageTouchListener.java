/*
 * Detects taps on the web view by comparing press and release points and forwards them to the
 * fragment's tap listener. It returns false, so the web view still handles scrolling and zoom.
 */
package cn.lansatia.hichat.ui.image;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
    
    final ImageDetailFragment owner;


    ImageTouchListener(ImageDetailFragment fragment) {
		owner = fragment;
	}


    /**
     * The press point is kept between the down and up events of one gesture.
     */
    float downX,downY,upX,upY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            downX = event.getX();
            downY = event.getY();
        }
        if(event.getAction() == MotionEvent.ACTION_UP) { 
            // For example, down at (100, 200) and up at (103, 198) differ by 3 and 2, both under
            // 5, so this counts as a tap.
            upX = event.getX();
            upY = event.getY();
            // Treat a release close to the press point as a tap.
            if(Math.abs(downX - upX) < 5 && Math.abs(downY - upY) < 5 && owner.tapListener != null) {
                owner.tapListener.onTap();
            }
        }
        return false;
    }
}
