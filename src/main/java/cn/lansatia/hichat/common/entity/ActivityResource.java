/*
 * Holds the id, name, picture and link of one activity as serializable strings, and builds a new
 * instance from JSON text through getActivityResource; any field left unset stays null.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResource implements Serializable {
	private static final long serialVersionUID = 1L;
	private String activityId;
	private String activityName;
	private String activityPic;
	private String activityUrl;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityPic() {
		return activityPic;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public void setActivityPic(String activityPic) {
		this.activityPic = activityPic;
	}

	/**
	 * Ignores the receiver and returns a fresh object. Each of the four keys is copied only if
	 * present, so {"activityId":"7","activityName":"Run"} yields id "7", name "Run", and a null
	 * picture and link. Text that org.json cannot parse raises JSONException, and the method then
	 * returns null rather than a partial object.
	 */
	public ActivityResource getActivityResource(String str) {
		ActivityResource activityResource = new ActivityResource();
		try {
			JSONObject res = new JSONObject(str);
			if (res.has("activityId")) {
				activityResource.setActivityId(res.getString("activityId"));
			}
			if (res.has("activityName")) {
				activityResource
						.setActivityName(res.getString("activityName"));
			}
			if (res.has("activityPic")) {
				activityResource.setActivityPic(res.getString("activityPic"));
			}
			if (res.has("activityUrl")) {
				activityResource.setActivityUrl(res.getString("activityUrl"));
			}
		} catch (JSONException e) {
			return null;
		}
		return activityResource;
	}

}
