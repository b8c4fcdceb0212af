package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description: 活动通知实体类
 */
public class NotifyActivityDetail implements Serializable {
	
	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 活动ID
	 */
	private Long a;
	
	/**
	 * 活动名称
	 */
	private String n;

	/**
	 * @return the a
	 */
	public Long getA() {
		return a;
	}

	/**
	 * @param a the a to set
	 */
	public void setA(Long a) {
		this.a = a;
	}

	/**
	 * @return the n
	 */
	public String getN() {
		return n;
	}

	/**
	 * @param n the n to set
	 */
	public void setN(String n) {
		this.n = n;
	}

	/**
	 * Builds a new detail from a string map and returns null for a null map. A missing, null or
	 * empty entry leaves its field null. If "a" is not a whole number within the long range, such
	 * as "12a", the stack trace is printed and null is returned.
	 */
	public NotifyActivityDetail getNotifyActivityDetail(Map<String,String> m) {
		
		// 如果消息为null
		if (m == null) {
			return null;
		}
		
		NotifyActivityDetail notifyActivityDetail = null;
		
		try {
			
			notifyActivityDetail = new NotifyActivityDetail();
			
			// 活动ID
			if (m.containsKey("a") && m.get("a") != null && StringUtils.isNotEmpty(m.get("a").toString())) {
				notifyActivityDetail.setA(Long.parseLong(m.get("a")));
			}
			
			// 活动名称
			if (m.containsKey("n") && m.get("n") != null && StringUtils.isNotEmpty(m.get("n").toString())) {
				notifyActivityDetail.setN(m.get("n"));
			}
			
		} catch (Exception ex) {
			
			// 异常情况统一处理
			ex.printStackTrace();
			notifyActivityDetail = null;
		}
		return notifyActivityDetail;
	}
}
