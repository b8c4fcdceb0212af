/*
 * Loads and submits a test through one endpoint under the about URL: loading sends at most a uid,
 * submitting adds one field per answer, and both return HttpUtil's raw reply string.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.SQTestAnswer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SexValueTestApi {
	public static String loadTest(String uid) {
		Map<String, String> parameters = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			parameters.put("uid", uid);
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/sexvalTest/test_v3.action", parameters);
	}
	public static String submitTestAnswers(String uid, List<SQTestAnswer> answers) {
		Map<String, String> parameters = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(uid)) {
			parameters.put("uid", uid);
		}
		if(answers != null && answers.size() > 0) {
			for(int i=0; i<answers.size(); i++) {
				SQTestAnswer answer = answers.get(i);
				if(answer != null) {
					// Each answer becomes a field named q_ plus its id, e.g. ids 3 and 7 give q_3
					// and q_7; a repeated id overwrites the earlier value in the HashMap, and null
					// entries are skipped.
					parameters.put("q_"+answer.getId(), answer.getAnswer());
				}
			}
		}
		return HttpUtil.requestPost(AppConfig.getAboutUrl()+"/sexvalTest/test_v3.action", parameters);
	}
}
