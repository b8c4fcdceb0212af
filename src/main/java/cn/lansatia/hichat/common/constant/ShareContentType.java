/*
 * Gives each share content kind an int code through getValue(); the label is stored in the
 * constant but has no getter.
 */
package cn.lansatia.hichat.common.constant;

/**
 * What a ShareContentVo carries.
 */
public enum ShareContentType {
    SHARESEXAPPEARANCE("分享色相文章", 1);

    private ShareContentType(String label, int value) {
        this.label = label;
        this.value = value;
    }

    private String label = null;
    private int value = 0;

    public int getValue() {
        return value;
    }
}
