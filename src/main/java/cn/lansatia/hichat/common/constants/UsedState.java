/*
 * Three-state flag: INIT is -1 as the initial value, Used is 1 and NOUSED is 0, and the latter two
 * carry empty labels.
 */
package cn.lansatia.hichat.common.constants;

public enum UsedState {
    INIT("初始值", -1),
    Used("", 1),
    NOUSED("",0);

    private UsedState(String label, Integer value){
        this.value = value;
        this.label = label;
    }

    private String label = null;
    private Integer value = 0;


    public Integer getValue() {
        return value;
    }
}
