/*
 * Codes connection steps: START is 0, server interaction 1, and a user cancel 9, leaving a gap
 * between 1 and 9.
 */
package cn.lansatia.hichat.common.constants;

public enum ConnectAction {
	START("start", 0),
	CONNECTAPP("和服务器交互", 1),
    DISCONNECTBYUSER("用户取消", 9);

    private ConnectAction(String label, int value){
        this.value = value;
        this.label = label;
    }

    private String label = null;
    private int value = 0;


    public int getValue() {
        return value;
    }
}
