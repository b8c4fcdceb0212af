/*
 * Numbers the kinds of page, 1 through 9, with getValue returning the boxed Integer code; the
 * label is stored but no accessor returns it.
 */
package cn.lansatia.hichat.common.constants;

public enum  ActivityPageType {
    DEFAULT("默认", 1),
    DISCOVER("发现页面", 2),
    USERCARD("名片页面", 3),
    ME("个人页面", 4),
    CHAT("聊天", 5),
    DETAIL("详情", 6),
    COMMENT("评论", 7),
    GREET("招呼", 8),
    TAG("标签聚合",9);

    private ActivityPageType(String label, Integer value){
        this.value = value;
        this.label = label;
    }

    private String label = null;
    private Integer value = 0;


    public Integer getValue() {
        return value;
    }
}
