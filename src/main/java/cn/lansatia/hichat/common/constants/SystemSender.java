/*
 * Identifies built-in message senders by a string code plus a matching Long, with getCode and
 * getLabel exposed.
 */
package cn.lansatia.hichat.common.constants;

public enum SystemSender {
    SANSAN("客服三三", "5000", 5000L),
    /**
     * Three senders use negative codes and SANSAN uses the positive 5000; numericCode holds the
     * same number as code but has no getter.
     */
    FOLLOW("赞", "-998", -998L),
    COMMENT("评论", "-997", -997L),
    GREET("招呼", "-999", -999L);

    private SystemSender(String label, String code, Long numericCode){
        this.code = code;
        this.label = label;
        this.numericCode = numericCode;
    }
    private String label = null;
    private String code = null;
    private Long numericCode = null;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
