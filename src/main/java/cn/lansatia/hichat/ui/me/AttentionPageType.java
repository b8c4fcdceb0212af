/*
 * Lists the two variants of the followed-people page, normal and sharing. Each carries a label and
 * an integer code, and only the code is exposed, through getCode.
 */
package cn.lansatia.hichat.ui.me;

/**
 * 关注页面的类型,正常/分享时
 */
public enum AttentionPageType {

	ATTENTION_NORMAL("正常关注的人页面",0),

	ATTENTION_SHARE("分享时的关注的人页面",1)

	;
	
	private String label;
	
	private int code;
	
	AttentionPageType(String label, int code){
		this.label = label;
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	
}
