/*
 * Searches tags by keyword with a POST to the feedback URL; when StringUtils.isNotEmpty rejects
 * the keywords no request is made and null is returned, so callers must handle a null result.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class TagSearchApi {
	public static String searchTags(String keywords) {
		Map<String, String> paras = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(keywords)) {
			paras.put("keywords", keywords);
			return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/tag/search.action", paras);
		}
		return null;
	}
}
