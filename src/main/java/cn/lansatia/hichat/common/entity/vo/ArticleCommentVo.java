package cn.lansatia.hichat.common.entity.vo;

import java.io.Serializable;

public class ArticleCommentVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
