/*
 * Adds one annotated id field to everything inherited from ChannelSimpleVo.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

/**
 * 收藏的频道
 */
@h(a = "FavoriteChannel")
public class FavoriteChannel extends ChannelSimpleVo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "favoriteChannelId")
	private Long favoriteChannelId;
}
