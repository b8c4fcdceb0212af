/*
 * Stores app-wide values in the private SharedPreferences file "appData" through one shared
 * instance. getInstance must run before any other method, because it fills the static preferences
 * field that every getter and setter reads. Each setter opens an editor, writes one key and
 * commits it synchronously, returning commit's success flag. Getters return null, 0 or false when
 * the key is absent.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用数据存储类
 */
public class AppPrefs {
	private static SharedPreferences preferences;
	private static AppPrefs instance;
	
	
	public static AppPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new AppPrefs();
		}
		// Only the call that finds preferences unset reads its Context; later calls reuse that
		// file whatever context they pass.
		if (preferences == null) {
			preferences = context.getSharedPreferences("appData",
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
	
	// 添加数据
	public boolean putLong(String key, long value) {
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

	// 删除
	public boolean remove(String key) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);

		return editor.commit();
	}
	

	
}
