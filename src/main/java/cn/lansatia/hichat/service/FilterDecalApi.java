/*
 * Fetches the current filter decals with a parameterless POST to the home URL from AppConfig and
 * returns HttpUtil's reply string unchanged.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class FilterDecalApi {
	public static String getCurrentFilterDecals() {
		Map<String, String> parameters = new HashMap<String, String>();
		return HttpUtil.requestPost(AppConfig.getHomeUrl()+"/sys/currentFilterDecals.action", parameters);
	}
}
