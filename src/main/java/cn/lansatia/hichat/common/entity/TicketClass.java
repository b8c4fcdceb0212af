/*
 * One ticket class in an order, with its title and QR codes, exposed through getters only.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单中的一类票及其二维码
 */
public class TicketClass implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tickeTtitle;
	private List<QRCode> codes;

	public String getTickeTtitle() {
		return tickeTtitle;
	}

	public List<QRCode> getCodes() {
		return codes;
	}
}
