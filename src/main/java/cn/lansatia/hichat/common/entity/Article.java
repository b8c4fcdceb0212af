package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

public class Article implements Serializable {

	private static final long serialVersionUID = 1L;
}
