/*
 * Read-only serializable wrapper for a list of Order. Having no setter, it is filled reflectively.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Order;

import java.io.Serializable;
import java.util.List;

public class OrderListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
