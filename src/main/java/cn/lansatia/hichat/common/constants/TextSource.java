/*
 * Tells where a text message comes from: plain 0, a content item 1, or product content 2, read
 * through getValue.
 */
package cn.lansatia.hichat.common.constants;

public enum TextSource {

    DEFAULT("普通", 0),
    TEXTCONTENT("内容来源消息", 1),
    TEXTPRODUCTCONTENT("产品内容来源", 2);

    private TextSource(String label, int value){
        this.value = value;
        this.label = label;
    }

    private String label = null;
    private int value;


    public int getValue() {
        return value;
    }
}
