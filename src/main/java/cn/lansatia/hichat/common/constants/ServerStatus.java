/*
 * Codes the connection state to the server, from DEFAULT at 1 through SERVICESTOPED at 5, with
 * getValue returning the int.
 */
package cn.lansatia.hichat.common.constants;

public enum ServerStatus {
    DEFAULT("默认", 1),
    INSERVER("正常", 2),
    CONNECTING("连接中", 3),
    OUTLINE("断开", 4),
    SERVICESTOPED("服务停掉",5);

    int value;
    String label;
    ServerStatus(String label,int value){
        this.value = value;
        this.label = label;
    }
    public int getValue() {
        return value;
    }
}
