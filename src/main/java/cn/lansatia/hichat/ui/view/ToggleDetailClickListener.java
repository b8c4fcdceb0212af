/*
 * Click handler that shows or hides a TicketCountView's detail line and content text together. The
 * detail line's visibility decides which way it goes, so anything other than VISIBLE, including
 * INVISIBLE, is made visible.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

class ToggleDetailClickListener implements View.OnClickListener {
	final TicketCountView ticketCountView;

	ToggleDetailClickListener(TicketCountView ticketcountview) {
		this.ticketCountView = ticketcountview;
	}

	public void onClick(View v) {
		if (ticketCountView.detailView.getVisibility() == View.VISIBLE) {
			ticketCountView.detailView.setVisibility(View.GONE);
			ticketCountView.ticketContentView.setVisibility(View.GONE);
		} else {
			ticketCountView.detailView.setVisibility(View.VISIBLE);
			ticketCountView.ticketContentView.setVisibility(View.VISIBLE);
		}
	}
	
	
}
