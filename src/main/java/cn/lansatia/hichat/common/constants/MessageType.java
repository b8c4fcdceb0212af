/*
 * Assigns int codes to message kinds, grouped by range. The 1xx codes cover content such as text,
 * images and voice, the 2xx codes cover H chat control, the 4xx codes cover likes, kicks and
 * comments, and 1000 to 1002 cover rewards.
 */
package cn.lansatia.hichat.common.constants;

public enum MessageType {
	TEXT("文字", 100),
	IMAGE("图片", 101),
	VOICE("声音", 102),
	MESSAGEFROM("消息来自那条内容", 110),
	NORMALIMAGE("普通图片",120),
	SHARETOPIC("分享话题",180),
	
	HREQUEST("H聊申请", 200),
	HAGREE("H聊同意", 201),
	HSTOP("H聊停止", 202),
	HCANCEL("H聊取消", 203),
	HREJECT("H聊拒绝", 204),
	HHIGHING("正在H聊ing", 205),
	HRATE("H聊频率", 206),
	HHEARTBEAT("H聊心跳包", 207),

    FOLLOWTYPE("点赞", 401),
    LOGINBLACK("踢出", 402),
    SEXFOLLOW("色相头牌嗨星人赞和评论", 403),
    TOPICCOMMENT("话题评论", 410),
    REWARD("打赏", 1000),
    /**
     * REWARD_REFUND is 1002 but is declared before REWARD_RECEIVED at 1001, so declaration order
     * does not follow code order.
     */
    REWARD_REFUND("打赏被退回", 1002),
    REWARD_RECEIVED("打赏被领取", 1001);


	private MessageType(String label, int value){
		this.value = value;
		this.label = label;
	}
	
	private String label = null;
	private int value = 0;
	
	
	public int getValue() {
		return value;
	}
	
}
