/*
 * Reads province data from the sys base URL: either the full list or one province by id.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class ProvinceApi {
	/**
	 * 获取省列表
	 * @return
	 */
	public static String listProvinces(){
		
		Map<String, String> param = new HashMap<String, String>();
		// Sends an empty map, so the request carries no arguments.
		String res = HttpUtil.request(AppConfig.getSysUrl() + "/sys/province_list.action", param);
		return res;
	}

	/**
	 * 获取省信息
	 * @return
	 */
	public static String getProvinceInfo(Long provinceId){

		Map<String, String> param = new HashMap<String, String>();
		if(provinceId!=null){
			// A null provinceId leaves the key out rather than sending "null".
			param.put("provinceId",String.valueOf(provinceId));
		}
		String res = HttpUtil.request(AppConfig.getSysUrl() + "/sys/province_info.action", param);
		return res;
	}
}
