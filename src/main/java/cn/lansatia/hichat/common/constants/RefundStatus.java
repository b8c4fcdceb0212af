/*
 * Codes refund states 0 to 3 with matching labels, and describe turns a raw int code into text
 * without going through the constants.
 */
package cn.lansatia.hichat.common.constants;

/**
 * 退款状态 1, #退款中 2, #退款成功 3, #退款失败 0, #未退款
 * */
public enum RefundStatus {

    REFUNDING(1, "退款中", "退款中"),
    REFUND_NO(0, "未退款", "未退款"),
    REFUND_SUCCESS(2, "退款成功", "退款成功"),
    REFUND_ERROR(3, "退款失败", "退款失败");

    private RefundStatus(int code, String description, String label) {
        this.label = label;
        this.description = description;
        this.code = code;
    }

    private String label = null;
    private int code = 0;
    private String description = null;


    public int getCode() {
        return code;
    }

    /**
     * Only 1, 2 and 3 have cases, so 0 (REFUND_NO) and any other code fall through and return the
     * initial empty string. For example, describe(2) gives 退款成功.
     */
    public static String describe(int code){
        String description = "";
        switch (code){
            case 1:
                description = "退款中";
                break;
            case 2:
                description = "退款成功";
                break;
            case 3:
                description = "退款失败";
                break;
        }
        return description;
    }

}
