/*
 * Decrease handler for TicketCountView that lowers the count only while it is above zero. It dims
 * the decrease icon at zero and restores the increase icon when leaving the maximum, so with
 * maxNum 5 a count of 5 becomes 4. The text and listener are updated even when the count stays at
 * 0.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

import cn.lansatia.hichat.R;

class DecreaseClickListener implements View.OnClickListener{

	final TicketCountView ticketCountView;
	
	DecreaseClickListener(TicketCountView ticketcountview) {
		this.ticketCountView = ticketcountview;
	}
	
	@Override
	public void onClick(View v) {
		if(ticketCountView.ticketNum > 0){
			ticketCountView.ticketNum--;
			if(ticketCountView.ticketNum <=0){
				ticketCountView.decreaseIcon.setBackgroundResource(R.drawable.count_icon_invalid);
			}
			
			if(ticketCountView.ticketNum == (ticketCountView.maxNum-1)){
				ticketCountView.increaseIcon.setBackgroundResource(R.drawable.count_icon);
			}

		}
		
		ticketCountView.countView.setText(""
				+ ticketCountView.ticketNum);
		
		if(ticketCountView.countListener!=null){
			ticketCountView.countListener.onClick(ticketCountView.ticketNum);
		}
	}

	
}
