package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description: 通道通知实体类
 */
public class NotifyChannel implements Serializable {
	
	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 通道ID
	 */
	private Long id;
	
	/**
	 * 通道类型
	 */
	private Integer t;
	
	/**
	 * 通道名称
	 */
	private String n;
	
	/**
	 * 创建者ID
	 */
	private Long c;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the t
	 */
	public Integer getT() {
		return t;
	}

	/**
	 * @param t the t to set
	 */
	public void setT(Integer t) {
		this.t = t;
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
	 * @return the c
	 */
	public Long getC() {
		return c;
	}

	/**
	 * @param c the c to set
	 */
	public void setC(Long c) {
		this.c = c;
	}

	/**
	 * Builds a new channel from a string map and returns null for a null map. A missing, null or
	 * empty entry leaves its field null. One value that fails to parse, such as "c" beyond the
	 * long range, prints the stack trace and makes the whole result null.
	 */
	public NotifyChannel getNotifyChannel(Map<String,String> m) {
		
		// 如果消息为null
		if (m == null) {
			return null;
		}
		
		NotifyChannel notifyChannel = null;
		
		try {
			
			notifyChannel = new NotifyChannel();
			
			// 通道ID
			if (m.containsKey("id") && m.get("id") != null && StringUtils.isNotEmpty(m.get("id").toString())) {
				notifyChannel.setId(Long.parseLong(m.get("id")));
			}
			
			// 通道类型
			if (m.containsKey("t") && m.get("t") != null && StringUtils.isNotEmpty(m.get("t").toString())) {
				// t is parsed as an int, so "3" is accepted but "3.0" fails the whole parse.
				notifyChannel.setT(Integer.parseInt(m.get("t")));
			}
			
			// 通道名称
			if (m.containsKey("n") && m.get("n") != null && StringUtils.isNotEmpty(m.get("n").toString())) {
				notifyChannel.setN(m.get("n"));
			}
			
			// 创建者ID
			if (m.containsKey("c") && m.get("c") != null && StringUtils.isNotEmpty(m.get("c").toString())) {
				notifyChannel.setC(Long.parseLong(m.get("c")));
			}
			
		} catch (Exception ex) {
			
			// 异常情况统一处理
			ex.printStackTrace();
			notifyChannel = null;
		}
		return notifyChannel;
	}
}
