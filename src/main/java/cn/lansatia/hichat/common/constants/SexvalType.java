package cn.lansatia.hichat.common.constants;

/**
 * Actions of the app's own links "lansatia://<code>..." in web pages.
 */
public enum SexvalType {

    SEXVAL_TEST("性值测试", 1);

    private SexvalType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    private String label = null;

    private int code;

    public int getCode() {
        return code;
    }
}
