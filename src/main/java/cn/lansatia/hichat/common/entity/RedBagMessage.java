/*
 * Holds a redMoneyId and redMoneyNumber, filled from a JSON string by getRedBagMessage, which
 * returns a new object or null.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RedBagMessage implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 红包ID redMoneyId
	 */
	private Long redMoneyId;
	
	/**
	 * 红包个数 redMoneyNumber
	 */
	private Integer redMoneyNumber;

	public Long getRedMoneyId() {
		return redMoneyId;
	}

	public void setRedMoneyId(Long redMoneyId) {
		this.redMoneyId = redMoneyId;
	}

	public Integer getRedMoneyNumber() {
		return redMoneyNumber;
	}

	public void setRedMoneyNumber(Integer redMoneyNumber) {
		this.redMoneyNumber = redMoneyNumber;
	}
	
	public RedBagMessage getRedBagMessage(String jsonString) {
		RedBagMessage redBagMessage = new RedBagMessage();
		// Only JSONException is caught, so malformed JSON gives null, while absent keys just leave
		// their fields null; {"redMoneyId":9} yields id 9 and number null.
		try {
			JSONObject json = new JSONObject(jsonString);
			if(json.has("redMoneyId"))
				redBagMessage.setRedMoneyId(Long.valueOf(json.getLong("redMoneyId")));
			if (json.has("redMoneyNumber"))
				redBagMessage.setRedMoneyNumber(Integer.valueOf(json.getInt("redMoneyNumber")));
		} catch (JSONException e) {
			redBagMessage = null;
		}
		return redBagMessage;
	}
}
