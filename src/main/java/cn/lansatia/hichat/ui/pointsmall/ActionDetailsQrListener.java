/*
 * Forwards a QR code tap to the activity, showing the code at the tapped QRCode's index; the
 * status argument is ignored.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.common.entity.QRCode;

class ActionDetailsQrListener implements cn.lansatia.hichat.ui.view.OnCodeClickListener {

	final ActionOrderDetailsActivity activity;
	
	ActionDetailsQrListener(ActionOrderDetailsActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onCodeClick(String status, QRCode qrCode) {

		activity.showQrCode(qrCode.getIndex());
	}
}
