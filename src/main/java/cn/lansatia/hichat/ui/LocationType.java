/*
 * Pairs each location kind with a label and an integer code; getValue returns that code boxed,
 * which is 1 for Order and 0 for User.
 */
package cn.lansatia.hichat.ui;

public enum LocationType {
    Order("订单的位置", 1),
    User("用户的位置", 0);

    private String label;
    private int code;


    LocationType(String label, int code) {
        this.label = label;
        this.code = code;
    }


    public Integer getValue() {
        return code;
    }
}
