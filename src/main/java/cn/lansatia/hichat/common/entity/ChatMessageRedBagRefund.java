package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 闪聊红包退款
 * </p>
 */
public class ChatMessageRedBagRefund implements Serializable {

	/**
	 * uid
	 */
	protected Long uid;

	/**
	 * 点对点聊天接收用户ID
	 */
	protected Long tid;

	/**
	 * 点对点聊天接收用户昵称
	 */
	protected String tnick;

	/**
	 * 点对点聊天接收用户性别
	 */
	protected Integer tsex;

	/**
	 * 点对点聊天接收用户NPC头像
	 */
	protected String thpic;

	/**
	 * 闪聊红包ID
	 */
	protected Long redbagId;

	/**
	 * 闪聊红包退款金额
	 */
	protected Integer point;

	/**
	 * 闪聊红包退款备注
	 */
	protected String remark;

	/**
	 * Filled only from the JSON keys "rid", "rnick", "rsex" and "rhpic" by
	 * getChatMessageRedBagRefund.
	 */
	protected Long rid;

	protected String rnick;

	protected Integer rsex;

	protected String rhpic;

	public ChatMessageRedBagRefund() {

	}

	/**
	 * @return the uid
	 */
	public Long getUid() {
		return uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(Long uid) {
		this.uid = uid;
	}

	/**
	 * @return the tid
	 */
	public Long getTid() {
		return tid;
	}

	/**
	 * @param tid
	 *            the tid to set
	 */
	public void setTid(Long tid) {
		this.tid = tid;
	}

	/**
	 * @return the tnick
	 */
	public String getTnick() {
		return tnick;
	}

	/**
	 * @param tnick
	 *            the tnick to set
	 */
	public void setTnick(String tnick) {
		this.tnick = tnick;
	}

	/**
	 * @return the tsex
	 */
	public Integer getTsex() {
		return tsex;
	}

	/**
	 * @param tsex
	 *            the tsex to set
	 */
	public void setTsex(Integer tsex) {
		this.tsex = tsex;
	}

	/**
	 * @return the thpic
	 */
	public String getThpic() {
		return thpic;
	}

	/**
	 * @param thpic
	 *            the thpic to set
	 */
	public void setThpic(String thpic) {
		this.thpic = thpic;
	}

	/**
	 * @return the redbagId
	 */
	public Long getRedbagId() {
		return redbagId;
	}

	/**
	 * @param redbagId
	 *            the redbagId to set
	 */
	public void setRedbagId(Long redbagId) {
		this.redbagId = redbagId;
	}

	/**
	 * @return the point
	 */
	public Integer getPoint() {
		return point;
	}

	/**
	 * @param point
	 *            the point to set
	 */
	public void setPoint(Integer point) {
		this.point = point;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the rid
	 */
	public Long getRid() {
		return rid;
	}

	/**
	 * @param rid
	 *            the rid to set
	 */
	public void setRid(Long rid) {
		this.rid = rid;
	}

	/**
	 * @return the rnick
	 */
	public String getRnick() {
		return rnick;
	}

	/**
	 * @param rnick
	 *            the rnick to set
	 */
	public void setRnick(String rnick) {
		this.rnick = rnick;
	}

	/**
	 * @return the rsex
	 */
	public Integer getRsex() {
		return rsex;
	}

	/**
	 * @param rsex
	 *            the rsex to set
	 */
	public void setRsex(Integer rsex) {
		this.rsex = rsex;
	}

	/**
	 * @return the rhpic
	 */
	public String getRhpic() {
		return rhpic;
	}

	/**
	 * @param rhpic
	 *            the rhpic to set
	 */
	public void setRhpic(String rhpic) {
		this.rhpic = rhpic;
	}

	/**
	 * Builds a new refund from a JSON object string and leaves this instance untouched. It returns
	 * null for a message that StringUtils.isEmpty treats as empty, for text that is not a JSON
	 * object, and for any key whose value cannot be read as its expected type. A key that is
	 * absent leaves its field null.
	 */
	public ChatMessageRedBagRefund getChatMessageRedBagRefund(String messageInfo) {

		// 如果消息为空
		if (StringUtils.isEmpty(messageInfo)) {
			return null;
		}

		// 新建对象
		ChatMessageRedBagRefund redbagRefund = new ChatMessageRedBagRefund();

		// Any JSONException, whether from parsing or from a single bad value, discards the whole
		// object, including the fields already read.
		try {

			// 建立JsonObject对象
			JSONObject jsonObject = new JSONObject(messageInfo);

			// uid
			if (jsonObject.has("uid")) {
				redbagRefund.setUid(jsonObject.getLong("uid"));
			}
			// 点对点聊天接收用户ID
			if (jsonObject.has("tid")) {
				redbagRefund.setTid(jsonObject.getLong("tid"));
			}

			// 点对点聊天接收用户昵称
			if (jsonObject.has("tnick")) {
				redbagRefund.setTnick(jsonObject.getString("tnick"));
			}

			// 点对点聊天接收用户性别
			if (jsonObject.has("tsex")) {
				redbagRefund.setTsex(jsonObject.getInt("tsex"));
			}

			// 点对点聊天接收用户NPC头像
			if (jsonObject.has("thpic")) {
				redbagRefund.setThpic(jsonObject.getString("thpic"));
			}

			if (jsonObject.has("rid")) {
				redbagRefund.setRid(jsonObject.getLong("rid"));
			}

			if (jsonObject.has("rnick")) {
				redbagRefund.setRnick(jsonObject.getString("rnick"));
			}

			if (jsonObject.has("rsex")) {
				redbagRefund.setRsex(jsonObject.getInt("rsex"));
			}

			if (jsonObject.has("rhpic")) {
				redbagRefund.setRhpic(jsonObject.getString("rhpic"));
			}

			// 闪聊红包ID
			if (jsonObject.has("redbagId")) {
				redbagRefund.setRedbagId(jsonObject.getLong("redbagId"));
			}

			// 闪聊红包退款金额
			if (jsonObject.has("point")) {
				// getInt truncates a fractional amount, so 12.9 is stored as 12.
				redbagRefund.setPoint(jsonObject.getInt("point"));
			}

			// 闪聊红包退款备注
			if (jsonObject.has("remark")) {
				redbagRefund.setRemark(jsonObject.getString("remark"));
			}

			return redbagRefund;

		} catch (JSONException ex) {
		}

		// Reached only after a JSONException, so callers get null here just as they do for empty
		// input.
		return null;
	}

}
