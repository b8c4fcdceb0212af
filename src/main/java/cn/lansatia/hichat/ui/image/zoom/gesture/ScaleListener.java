/*
 * Bridges ScaleGestureDetector callbacks to the owning detector's OnGestureListener, passing on
 * only finite scale factors with their focus point.
 */
package cn.lansatia.hichat.ui.image.zoom.gesture;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleAwareGestureDetector gestureDetector;

    ScaleListener(ScaleAwareGestureDetector gestureDetector){
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float f1 = detector.getScaleFactor();
        boolean isGood = false;
        // Returning false for a NaN or infinite factor tells ScaleGestureDetector the event was
        // not handled, so it keeps measuring from the last handled span.
        if ((!Float.isNaN(f1)) && (!Float.isInfinite(f1))){
            this.gestureDetector.listener.onScale(f1, detector.getFocusX(), detector.getFocusY());
            isGood = true;
        }

        return isGood;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepting the start lets the detector keep sending onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
