/*
 * Touch handler for the address field that opens SelectAreaActivity for a result, tagged with the
 * Order location value, when a finger lifts inside the field.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.lansatia.hichat.ui.LocationType;
import cn.lansatia.hichat.ui.SelectAreaActivity;

class OrderInformationAreaTouchListener implements View.OnTouchListener {

	final OrderInformationActivity activity;
	
	OrderInformationAreaTouchListener(OrderInformationActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean result = false;
		
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			// The lift point is compared with addressEdit's width and height, so a release past
			// the right edge is not consumed.
			if ((event.getX() >= 0 && event.getX() <= activity.addressEdit.getWidth())
					&& (event.getY() >= 0 && event.getY() <= activity.addressEdit.getHeight()))
			{
				
				Intent intent = new Intent(activity, SelectAreaActivity.class); 
				intent.putExtra("locationTag", LocationType.Order.getValue());
				activity.startActivityForResult(intent, LocationType.Order.getValue());
				result = true;
			}
			break;
		}
		
		// Every other action, including ACTION_DOWN, returns false and is left to the view.
		return result;
	}
}
