/*
 * Touch listener for the product detail popup that toggles the popup when a touch lifts. It
 * consumes every touch it sees.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.MotionEvent;
import android.view.View;

class ProductDetailTouchListener implements android.view.View.OnTouchListener {
	final ProductDetailActivity activity;
	
	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
       switch(motionevent.getAction()) {
       // Action 1 is MotionEvent.ACTION_UP, so a full tap toggles the popup once.
       case 1:
    	   activity.toggleAttributePopup();
           break;
       }
    	    			   
       // True is returned for every action, so no touch reaches the views beneath.
       return true;
    }

    ProductDetailTouchListener(ProductDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
