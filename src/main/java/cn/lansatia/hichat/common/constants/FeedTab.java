/*
 * Identifies the feed tabs by int code 0 to 3; the fields are package-private and only getValue is
 * public.
 */
package cn.lansatia.hichat.common.constants;

public enum FeedTab {

	DEFAULT("默认", 0),
	H24("24消失精华为",1),
	MYCARE("我的关注",2),
	NEARBY("附近的情趣",3);

	int value;
	String label;
	FeedTab(String label,int value){
		this.value = value;
		this.label = label;
	}
	public int getValue() {
		return value;
	}

}
