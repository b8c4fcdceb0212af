/*
 * Enumerates the states of a hing connection request. The codes rise from DEFAULT at 1 to
 * TOCONNECTDEVICE at 7 in declaration order, so each code equals ordinal() plus one.
 */
package cn.lansatia.hichat.common.constants;

public enum HingConnectState {
    DEFAULT("默认状态", 1),
    REQUEST("提出申请", 2),
    OTHERANSWER("其他人正在申请", 3),
    ANSWERING("正在应答", 4),
    WAITCONNCTION("等待连接", 5),
    HING("正在hing", 6),
    TOCONNECTDEVICE("连接设备中", 7);




    private HingConnectState(String label, int value) {
        this.value = value;
        this.label = label;
    }


    private String label = null;
    private int value = 0;


    public int getValue() {
        return this.value;
    }
}
