/*
 * Read-only serializable result of submitting a product order. It carries the order id and code,
 * the product and attribute names, a Double amount, a Double balance amount, an Integer balance
 * point and the full Order. Every field is boxed and no setter exists, so each is filled
 * reflectively and may be null when absent.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Order;

import java.io.Serializable;

public class ProductOrderSubmitVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long orderId;
    private String orderCode;
    private String productName;
    private String attributeName;
    private Double amount;
    private Double balanceAmount;
    private Integer balancePoint;
    private Order order;

    public Long getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getBalanceAmount() {
        return balanceAmount;
    }

    public Integer getBalancePoint() {
        return balancePoint;
    }

    public Order getOrder() {
        return order;
    }
}
