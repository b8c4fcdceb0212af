/*
 * Wraps a list of PointOrder records for a points-order listing. The list is null until
 * setOrderList is called.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.PointOrder;

import java.io.Serializable;
import java.util.List;

/**
 * 积分订单Vo
 */
public class PointOrderVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private List<PointOrder> orderList;

    public List<PointOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<PointOrder> orderList) {
        this.orderList = orderList;
    }
    
    
    

}
