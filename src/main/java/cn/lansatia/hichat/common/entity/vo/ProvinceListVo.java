/*
 * Wraps a list of Area entries under the name content. The list is null until it is set.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Area;

import java.io.Serializable;
import java.util.List;

public class ProvinceListVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private List<Area> content;
	public List<Area> getContent() {
		return content;
	}
	public void setContent(List<Area> content) {
		this.content = content;
	}
    
}
