/*
 * Pairs a ticket id with a count; the id is fixed after construction, while num can be changed
 * through setNum.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 报名的票及数量
 */
public class BookTicket implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long ticketId;
	private int num;

	public BookTicket(Long ticketId, int num) {
		this.ticketId = ticketId;
		this.num = num;
	}

	public Long getTicketId() {
		return ticketId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
