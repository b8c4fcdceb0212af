/*
 * Codes an order's lifecycle. The main path runs from 0 to 5, while the paying, overdue, rejected
 * and cancelled states use 96 to 99.
 */
package cn.lansatia.hichat.common.constants;

public enum OrderStatus {

    WaitPay(0, "待付款"),
    /**
     * Paying is declared second but carries 96, so ordinal order is not code order.
     */
    Paying(96, "付款中"),
    WaitCheck(1, "待审核（下单完成）"),
    Payed(2, "备货中（审核通过后的第一步）"),
    Prepare(3, "配货完成"),
    Post(4, "已发货（已出库）"),
    Successed(5, "交易成功"),
    Closed(99, "已取消（自己取消）"),
    NOPASS(98, "未通过（审核没通过）"),
    OVERDUE(97, "已过期（只对虚拟商品有效）"),
    ;

    private Integer code;

    private OrderStatus(Integer code, String description) {
        this.code = code;
        this.description = description;
    }

    public Integer getCode() {
        return code;
    }

    private String description;
}
