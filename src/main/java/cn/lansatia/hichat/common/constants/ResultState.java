/*
 * Codes a result's state as 200 for success, 1 for a filter state and 2 for other returns, read as
 * an Integer through getValue.
 */
package cn.lansatia.hichat.common.constants;

public enum ResultState {
    SUCCESS_STATE("成功", 200),
    FILTER_STATE("过滤器中状态", 1),
    OTHER_STATE("其他返回状态",2);

    private ResultState(String label, Integer value){
        this.value = value;
        this.label = label;
    }

    private String label = null;
    private Integer value = 0;


    public Integer getValue() {
        return value;
    }
}
