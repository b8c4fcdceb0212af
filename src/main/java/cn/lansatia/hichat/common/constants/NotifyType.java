/*
 * Flags whether something is a notification, DEFAULT being 0 and NOTIFY 1, with getValue returning
 * the boxed Integer.
 */
package cn.lansatia.hichat.common.constants;

public enum NotifyType {
    DEFAULT("默认", 0),
    NOTIFY("通知", 1);

    private NotifyType(String label, Integer value){
        this.value = value;
        this.label = label;
    }

    private String label = null;
    private Integer value = 0;


    public Integer getValue() {
        return value;
    }

}
