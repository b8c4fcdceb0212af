package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

public class ProvinceCity implements Serializable {

	private static final long serialVersionUID = 1L;
}
