/*
 * Increase handler for TicketCountView. At or above maxNum it only shows a toast with the limit,
 * and neither the text nor the listener changes. Otherwise it increments the count and dims the
 * increase icon on reaching the maximum. It re-enables the decrease icon on going from 0 to 1,
 * then updates the text and notifies the count listener.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

class IncreaseClickListener implements View.OnClickListener {

	final TicketCountView ticketCountView;
	
	IncreaseClickListener(TicketCountView ticketcountview) {
		this.ticketCountView = ticketcountview;
	}
	
	@Override
	public void onClick(View v) {

		// Because maxNum starts at -1, this branch is taken for every click until setMAX_NUM gives
		// a non-negative limit.
		if(ticketCountView.ticketNum >= ticketCountView.maxNum){
			ToastUtil.INSTANCE.showToast("最多可买" + ticketCountView.maxNum + "张");
		}else {
			
			if(ticketCountView.ticketNum < ticketCountView.maxNum){
				ticketCountView.ticketNum++;
				if(ticketCountView.ticketNum >= ticketCountView.maxNum){
					ticketCountView.increaseIcon.setBackgroundResource(R.drawable.count_icon_invalid);
				}
				
				// Only the step from 0 to 1 needs the decrease icon restored, since the decrease
				// handler dims it only at zero.
				if(ticketCountView.ticketNum == 1){
					ticketCountView.decreaseIcon.setBackgroundResource(R.drawable.count_icon);
				}
			}
			
			ticketCountView.countView.setText(""+ ticketCountView.ticketNum);

			if (ticketCountView.countListener != null) {
				ticketCountView.countListener.onClick(ticketCountView.ticketNum);
			}
		}
	}

}
