/*
 * Tells a gesture-password screen whether to set, update, or log in with the gesture, coded 0, 1
 * and 2 through getValue.
 */
package cn.lansatia.hichat.common.constants;

public enum GestureAction {
    GESTURE_SET("设置手势密码", 0),
    GESTURE_UPDATE("更新手势密码", 1),
    GESTURE_LOGIN("手势登录", 2);

    private GestureAction(String label, int value){
        this.label = label;
        this.value = value;
    }

    private String label = null;
    private int value = 0;


    public int getValue() {
        return value;
    }
}
