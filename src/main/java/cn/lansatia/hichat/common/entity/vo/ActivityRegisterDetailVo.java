package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.Ticket;

import java.io.Serializable;
import java.util.List;

/**
 * 活动报名详情: the activity with its tickets and the points exchange rate
 */
public class ActivityRegisterDetailVo extends Action implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer exchange;
    private List<Ticket> tickets;

    public Integer getExchange() {
        return exchange;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }
}
