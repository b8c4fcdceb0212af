/*
 * Names three kinds of entry point (channel, web page and points mall) with Integer codes 1 to 3,
 * read through getValue.
 */
package cn.lansatia.hichat.common.constants;

public enum EntranceType {
    CHANNEL("频道", 1),
    WEBVIEW("页面", 2),
    MALL("积分商城",3);

    private EntranceType(String label, Integer value){
        this.value = value;
        this.label = label;
    }

    private String label = null;
    private Integer value = 0;


    public Integer getValue() {
        return value;
    }

}
