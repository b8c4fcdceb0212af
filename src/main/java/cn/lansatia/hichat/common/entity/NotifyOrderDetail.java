/*
 * Holds an o value parsed from a string map. getNotifyOrderDetail returns a new instance, or null
 * when the map is null or parsing throws.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import java.io.Serializable;
import java.util.Map;

public class NotifyOrderDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;

	//-- 订单ID
	private Long o;

	public Long getO() {
		return o;
	}

	public void setO(Long o) {
		this.o = o;
	}
	
	/**
	 * 将消息通知发送者encode的内容解析成此对象，解析失败返回null
	 * @param paras 消息通知解析的hashmap
	 * @return
	 */
	public NotifyOrderDetail getNotifyOrderDetail(Map<String, String> paras) {
		if(paras == null) {
			return null;
		}
		try {
			NotifyOrderDetail obj = new NotifyOrderDetail();
			// A missing or empty "o" leaves o null but still returns the object. "12" gives 12,
			// while "1a" makes parseLong throw, so the method returns null.
			if(paras.containsKey("o") && paras.get("o") != null && StringUtils.isNotEmpty(paras.get("o").toString())) {
				obj.setO(Long.parseLong(paras.get("o")));
			}
			
			
			return obj;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
