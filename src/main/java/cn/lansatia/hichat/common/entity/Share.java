package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.constants.ShareChannel;

import java.io.Serializable;

/**
 * 分享平台(图标)
 */
public class Share implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int status;
	private ShareChannel type;
	private int resId;

	/**
	 * The platform may be given as a ShareChannel or as another enum with the same constant names.
	 */
	public Share(String name, int status, Enum<?> type, int resId) {
		this.name = name;
		this.status = status;
		this.type = type instanceof ShareChannel ? (ShareChannel) type : ShareChannel.valueOf(type.name());
		this.resId = resId;
	}

	public String getName() {
		return name;
	}

	public ShareChannel getType() {
		return type;
	}

	public int getResId() {
		return resId;
	}
}
