/*
 * Callback that the point order adapter calls with a row's order when that row is tapped.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.PointOrder;

public interface PointOrderPayListener {
    public void onPay(PointOrder order);
}
