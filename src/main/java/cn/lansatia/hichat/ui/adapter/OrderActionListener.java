/*
 * Callback through which OrderListAdapter reports that an order row was tapped.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.Order;

public interface OrderActionListener {

    void onOrderAction(Order order);
}
