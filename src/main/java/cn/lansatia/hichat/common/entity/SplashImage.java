/*
 * Describes one launch-screen image by a version number, a picture URL and a link URL. The local
 * id field has no accessor, and the other three are read-only.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

/**
 * 启动页图片
 */
@h(a = "SplashImage")
public class SplashImage implements Serializable {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "splashImageId")
	private Long splashImageId;

	private Integer version;
	private String picUrl;
	private String linkUrl;

	public Integer getVersion() {
		return version;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
