/*
 * One QR code of an event ticket with its code text, a status and an index. The ticket name and
 * the field named actionNmae have setters, so they can be filled in after the rest.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 活动票的二维码
 */
public class QRCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private Integer status;
	private int index;
	private String ticketName;
	private String actionNmae;

	public String getCode() {
		return code;
	}

	public Integer getStatus() {
		return status;
	}

	public int getIndex() {
		return index;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public String getActionNmae() {
		return actionNmae;
	}

	public void setActionNmae(String actionNmae) {
		this.actionNmae = actionNmae;
	}
}
