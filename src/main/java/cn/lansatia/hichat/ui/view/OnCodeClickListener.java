/*
 * Receives a row's ticket title and its tapped QR code.
 */
package cn.lansatia.hichat.ui.view;

import cn.lansatia.hichat.common.entity.QRCode;

public interface OnCodeClickListener {

	void onCodeClick(String tickeTtitle, QRCode qrCode);
}
