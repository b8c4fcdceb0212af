/*
 * Click handler that does nothing; TicketCountView attaches it to the count text.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final TicketCountView ticketCountView;

	NoopClickListener(TicketCountView ticketcountview) {
		this.ticketCountView = ticketcountview;
	}

	public void onClick(View v) {
		// Empty method
	}
}
