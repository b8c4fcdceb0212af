/*
 * Per-row click handler built by TicketClassView. Each instance keeps one QR code and reports it
 * with the view's ticket title, reading the item listener at click time.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

import cn.lansatia.hichat.common.entity.QRCode;

class CodeClickListener implements View.OnClickListener {
	final TicketClassView ticketClassView;
	final QRCode code;

	CodeClickListener(TicketClassView ticketclassview, QRCode qrcode) {
		this.ticketClassView = ticketclassview;
		code = qrcode;
	}

	public void onClick(View v) {
		if(ticketClassView.itemClickListener != null){
			ticketClassView.itemClickListener.onCodeClick(ticketClassView.ticketClass.getTickeTtitle(),code); 
		}
	}
	
	
}
