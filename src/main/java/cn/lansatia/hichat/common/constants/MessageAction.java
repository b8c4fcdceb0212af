/*
 * Codes what a message operation does: receive 1, send 2, resend 3, refresh 4, and DEFAULT -1.
 */
package cn.lansatia.hichat.common.constants;

public enum MessageAction {
	
	DEFAULT("默认", -1),
	RECEIVE("收消息", 1),
	SENDNORMAILMSG("发送消息", 2),
	SENDFAILMSG("重发消息", 3),
	REFRESH("刷新", 4);
	int value;
	String label;
	MessageAction(String label,int value){
		this.value = value;
		this.label = label;
	}
	
	public int getValue() {
		return value;
	}

}
