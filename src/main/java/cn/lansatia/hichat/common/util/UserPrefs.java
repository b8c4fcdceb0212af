/*
 * Persists user settings and a cached User in the private SharedPreferences file "mydata",
 * separate from AppPrefs' "appData". getInstance must be called first, since it sets the static
 * preferences that every other method reads. saveUser writes a User field by field under user_*
 * keys and getUser rebuilds one from the same keys, so a key renamed in one method must be renamed
 * in the other.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lansatia.hichat.common.entity.User;

/**
 * 用户属性存储类
 */
public class UserPrefs {
	private static SharedPreferences preferences;
	/**
	 * Default for absent string keys, so those User fields come back null.
	 */
	private final static String nullDefault = null;
	private static UserPrefs instance;

	public static UserPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new UserPrefs();
		}
		// Only the first call's Context opens the file; later contexts are ignored.
		if (preferences == null) {
			preferences = context.getSharedPreferences("mydata",
					Context.MODE_PRIVATE);
		}
		return instance;
	}

	// 添加数据
	public boolean putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();

		try {
			editor.putString(key, value);
		} catch (Exception e) {
			editor.putString(key, value);
			e.printStackTrace();
		}
		return editor.commit();
	}

	// 取出数据
	public String getString(String key) {
		String val = null;
		try {
			val = preferences.getString(key, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return val;
	}

	// 添加数据
	public boolean putInt(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	// 取出数据
	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public int getIntOrDefault(String key, int defaultN) {
		return preferences.getInt(key, defaultN);
	}

	// 添加数据
	public boolean putLong(String key, Long value) {
		// The value is unboxed here, so a null Long throws.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	// 取出数据
	public long getLong(String key) {
		return preferences.getLong(key, 0);
	}

	public boolean putBoolean(String key, Boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		// The value is unboxed here, so a null Boolean throws.
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public boolean isAutoUpdate() {
		// Unlike getBoolean, an unset key counts as true.
		return preferences.getBoolean("isAutoUpdate", true);
	}

	// 删除
	public boolean remove(String key) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);

		return editor.commit();
	}

	// 清空
	public boolean clear(){
		SharedPreferences.Editor editor = preferences.edit();
		// Removes every key in "mydata", including the user_* entries, so getUser returns null
		// afterwards.
		editor.clear();

		return editor.commit();
	}

	public User getUser() {

		// A missing or empty user_id means no saved user, and the method returns null without
		// checking other fields.
		String userId = preferences.getString("user_id", nullDefault);

		if (StringUtils.isNotEmpty(userId)) {
			User user = new User();
			user.setId(userId);
			user.setAuth(preferences.getInt("user_auth", 0));
			user.setCity(preferences.getString("user_city", nullDefault));
			user.setDesc(preferences.getString("user_desc", nullDefault));
			user.setDevice(preferences.getString("user_device", nullDefault));
			user.setGesturePwd(preferences
					.getString("user_gesturepwd", nullDefault));
			user.sethFlag(preferences.getInt("user_hflag", 0));
			user.setHpic(preferences.getString("user_hpic", nullDefault));
			user.setMobile(preferences.getString("user_mobile", nullDefault));
			user.setNick(preferences.getString("user_nick", nullDefault));
			user.setOrigin(preferences.getInt("user_origin", 0));
			// Missing points read as -1, unlike the other ints, which default to 0.
			user.setPoints(preferences.getInt("user_points", -1));
			user.setPretend(preferences.getInt("user_pretend", 0));
			user.setPretendPwd(preferences
					.getString("user_pretendpwd", nullDefault));
			user.setProvince(preferences.getString("user_province", nullDefault));
			user.setSex(preferences.getInt("user_sex", 0));
			user.setPassword(preferences.getString("user_password",
					nullDefault));
			user.setUserId(preferences.getString("user_userid", nullDefault));
			user.setHigingCode(preferences.getString("user_highingcode",
					nullDefault));
			// isSexvalTest and isPrivateChatFlag default to true when absent.
			user.setSexvalTest(preferences.getBoolean("user_isSexvalTest",
					true));
			user.setIsSendChat(preferences.getBoolean("user_isSendChat", false));
			user.setAllowChatSexval(preferences.getString(
					"user_allowChatSexval", nullDefault));
			user.setSexvalTestState(preferences.getInt("user_sexvalstate", 0));
			user.setIsPrivateChatFlag(preferences.getBoolean(
					"user_isPrivateChatFlag", true));
			user.setSexVal(preferences.getInt("user_sexval", 0));
			user.setContinuousSignInDay(preferences.getInt("user_dakacount", 0));
			user.setContinuousSignInPoint(preferences.getInt(
					"user_dakapoints", 0));
			// The amount is kept as a string because SharedPreferences has no double type. A
			// missing entry parses "-1" to -1.0, and a saved 12.5 round-trips as "12.5".
			user.setCrtAmout(Double
					.parseDouble(preferences.getString("user_crtAmout", "-1")));
			return user;
		}

		return null;
	}

	public void saveUser(User user) {
		SharedPreferences.Editor editor = preferences.edit();
		// A null user writes nothing. Otherwise this merges: empty strings and null numbers are
		// skipped, so their stored values stay, and such a field can't be cleared by saving it
		// empty; use remove or clear for that.
		if (user != null) {

			if (StringUtils.isNotEmpty(user.getId())) {
				editor.putString("user_id", user.getId());
			}
			if (StringUtils.isNotEmpty(user.getPassword())) {
				editor.putString("user_password", user.getPassword());
			}
			// City is always written: a null city is stored as "" and also set on the passed User.
			if (user.getCity() == null) {
				user.setCity("");
			}
			editor.putString("user_city", user.getCity());

			// Desc is written whenever it is non-null, so an empty desc does overwrite the stored
			// one.
			if (user.getDesc() != null) {
				editor.putString("user_desc", user.getDesc());
			}
			if (StringUtils.isNotEmpty(user.getDevice())) {
				editor.putString("user_device", user.getDevice());
			}
			if (StringUtils.isNotEmpty(user.getGesturePwd())) {
				editor.putString("user_gesturepwd", user.getGesturePwd());
			}
			if (StringUtils.isNotEmpty(user.getHpic())) {
				editor.putString("user_hpic", user.getHpic());
			}
			if (StringUtils.isNotEmpty(user.getMobile())) {
				editor.putString("user_mobile", user.getMobile());
			}
			if (StringUtils.isNotEmpty(user.getNick())) {
				editor.putString("user_nick", user.getNick());
			}
			if (StringUtils.isNotEmpty(user.getPretendPwd())) {
				editor.putString("user_pretendpwd", user.getPretendPwd());
			}
			if (StringUtils.isNotEmpty(user.getProvince())) {
				editor.putString("user_province", user.getProvince());
			}
			if (StringUtils.isNotEmpty(user.getHigingCode())) {
				editor.putString("user_highingcode", user.getHigingCode());
			}

			if (user.getAuth() != null) {
				editor.putInt("user_auth", user.getAuth());
			}
			if (user.gethFlag() != null) {
				editor.putInt("user_hflag", user.gethFlag());
			}
			if (user.getPoints() != null) {
				editor.putInt("user_points", user.getPoints());
			}
			if (user.getOrigin() != null) {
				editor.putInt("user_origin", user.getOrigin());
			}
			if (user.getPretend() != null) {
				editor.putInt("user_pretend", user.getPretend());
			}
			if (user.getSex() != null) {
				editor.putInt("user_sex", user.getSex());
			}
			if (StringUtils.isNotEmpty(user.getUserId())) {
				editor.putString("user_userid", user.getUserId());
			}
			if (StringUtils.isNotEmpty(user.getAllowChatSexval())) {
				editor.putString("user_allowChatSexval", user.getAllowChatSexval());
			}
			// These three flags are written unconditionally, unlike the numeric fields.
			editor.putBoolean("user_isSexvalTest", user.isSexvalTest());

			editor.putBoolean("user_isSendChat", user.getIsSendChat());

			editor.putBoolean("user_isPrivateChatFlag",
					user.getIsPrivateChatFlag());
			if (user.getSexvalTestState() != null) {
				editor.putInt("user_sexvalstate", user.getSexvalTestState());
			}
			if (user.getSexVal() != null) {
				editor.putInt("user_sexval", user.getSexVal());
			}
			if (user.getContinuousSignInDay() != null) {
				editor.putInt("user_dakacount", user.getContinuousSignInDay());
			}
			if (user.getContinuousSignInPoint() != null) {
				editor.putInt("user_dakapoints",
						user.getContinuousSignInPoint());
			}
			if (user.getCrtAmout() != null) {
				// Concatenation stores the Double's toString form, which getUser reads back with
				// Double.parseDouble.
				editor.putString("user_crtAmout", user.getCrtAmout() + "");
			}
			// commit applies all queued puts together, so the save lands as one edit.
			editor.commit();
		}
	}
}
