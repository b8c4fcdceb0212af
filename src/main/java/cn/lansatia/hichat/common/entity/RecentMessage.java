/*
 * Stores one recent-chat entry keyed by chatId and belongId. Each entry holds the nick, picture,
 * last time, content, unread count, state, sort order and draft, plus nickRemark, hflag and sex,
 * which carry the @i annotation. It has no logic of its own beyond accessors.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;

import java.io.Serializable;

/**
 * The second annotation value is SQL creating a unique index on chatId plus belongId, so one
 * belongId can hold only one entry per chatId.
 */
@h(a="RecentMessage", b="CREATE UNIQUE INDEX RecentMessage_i ON RecentMessage(chatId, belongId)")
public class RecentMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	// -- 自增长字段
	@e(a="id")
	private Long id;
	
	// -- 聊天对象ID(圈子ID，用户ID)
	private String chatId;
	
	// -- 所属对象ID(用户ID)
	private String belongId;

	// --聊天对象昵称
	private String chatNick;
	
	// -- 聊天对象头像
	private String chatHpic;
	
	// -- 最新时间
	private Long lastTime;
	
	// -- 最新消息内容
	private String content;
	
	// -- 未读消息数
	private Integer unReadNum;
	
	// -- 消息状态
	private Integer state = 0;
	
	// -- 排序号
	private Long sort = 0L;
	
	// -- 未发送时的输入缓存
	private String draft;
	
	// -- 昵称备注
	@i
	private String nickRemark;
	
	/**
	 * This is a primitive boolean, so it defaults to false and can never be null, unlike sex
	 * below.
	 */
	@i
	private boolean hflag = false;
	
	@i
	private Integer sex;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getBelongId() {
		return belongId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

	public String getChatNick() {
		return chatNick;
	}

	public void setChatNick(String chatNick) {
		this.chatNick = chatNick;
	}

	public String getChatHpic() {
		return chatHpic;
	}

	public void setChatHpic(String chatHpic) {
		this.chatHpic = chatHpic;
	}

	public Long getLastTime() {
		return lastTime;
	}

	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * unReadNum has no initializer, so this returns null until it is set; unboxing it into an int
	 * without a check throws NullPointerException.
	 */
	public Integer getUnReadNum() {
		return unReadNum;
	}

	public void setUnReadNum(Integer unReadNum) {
		this.unReadNum = unReadNum;
	}

	/**
	 * state and sort start at 0 and 0L, so neither getter returns null on a fresh entry unless
	 * null is set explicitly.
	 */
	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Long getSort() {
		return sort;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}
	
	public String getDraft() {
		return draft;
	}

	public void setDraft(String draft) {
		this.draft = draft;
	}

	public String getNickRemark() {
		return nickRemark;
	}

	public void setNickRemark(String nickRemark) {
		this.nickRemark = nickRemark;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public boolean isHflag() {
		return hflag;
	}

	public void setHflag(boolean hflag) {
		this.hflag = hflag;
	}
}
