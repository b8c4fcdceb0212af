/*
 * Builds a form from the optional uid and channelId, dropping each when null or empty, and POSTs
 * it to /activity/listByChannel.action under AppConfig.getAgreementUrl(). The raw response string
 * is returned.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelActivityUrls {

    public static String listChannelActivities(String channelId,String uid){
        Map<String,String> params =new HashMap<>();
        if(StringUtils.isNotEmpty(uid)){
            params.put("uid",uid);
        }
        if(StringUtils.isNotEmpty(channelId)){
            params.put("channelId", channelId);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/listByChannel.action", params);
    }

}
