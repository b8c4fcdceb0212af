/*
 * Static, stateless request helpers for channels, ads and sign-in. Each builds a string form map,
 * POSTs it with HttpUtil.requestPost and returns the response body as a string. Channel calls go
 * to AppConfig.getFeedbackUrl(), ads to getHomeUrl() and sign-in to getAboutUrl(), so each of
 * those base URLs must point at the matching service. Most optional arguments are dropped when
 * null or empty. The two search methods always put keywords and pageNo, collectChannel always puts
 * both ids, and the two list methods always put pageSize and isUp.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelUrls {


    public static String  searchChannels(String uid,String pageNo,String keywords){
        Map<String,String> params = new HashMap<>();
        if(StringUtils.isNotEmpty(uid)){
            params.put("uid",uid);
        }
        // keywords and pageNo are put even when null. HashMap accepts null values, so what the
        // server then receives depends on HttpUtil.requestPost.
        params.put("keywords", keywords);
        params.put("pageNo", pageNo);
        return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/channel/search.action",params);

    }

    /**
     * This uses the same form as searchChannels plus an optional circleId, and posts to
     * searchByCircle.action.
     */
    public static String searchChannelsByCircle(String uid,String pageNo,String keywords,Long circleId){
        Map<String,String> params = new HashMap<>();
        if(StringUtils.isNotEmpty(uid)){
            params.put("uid",uid);
        }
        params.put("keywords", keywords);
        params.put("pageNo", pageNo);
        if(circleId!=null){
            params.put("circleId",""+circleId);
        }
        return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/channel/searchByCircle.action",params);

    }

    /**
     * location is sent as its decimal text through toString; a null location is left out.
     */
    public static String getAds(Integer location,String uid){
        Map<String,String> params = new HashMap<>();
        if(location!=null){
            params.put("location", location.toString());
        }
        if(StringUtils.isNotEmpty(uid)){
            params.put("uid",uid);
        }
        return HttpUtil.requestPost(AppConfig.getHomeUrl()+"/ad/get.action", params);

    }

    /**
     * Sign-in uses the getAboutUrl() base, not the channel base.
     */
    public static String signIn(String uid){
        Map<String,String> params =new HashMap<>();
        if(StringUtils.isNotEmpty(uid)){
            params.put("uid",uid);
        }
        return HttpUtil.requestPost(AppConfig.getAboutUrl() + "/activities/signin/signin.action", params);
    }


    /**
     * One form serves two endpoints: cancel false posts to collect.action and true to
     * cancel_collect.action. cancel is unboxed in the test, so it must not be null. uid and
     * channelId are put as given.
     */
    public static String collectChannel(String uid,String channelId,Boolean cancel){
        Map<String,String> params =new HashMap<>();
        params.put("uid",uid);
        params.put("channelId",channelId);
        if(!cancel){
            return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/channel/collect.action",params);
        }
        else{
            return HttpUtil.requestPost(AppConfig.getFeedbackUrl()+"/channel/cancel_collect.action",params);
        }

    }

    /**
     * Uses the same base and form as signIn; only the path differs.
     */
    public static String getContinuousSignIn(String uid){
        Map<String,String> params =new HashMap<>();
        if(StringUtils.isNotEmpty(uid)){
            params.put("uid",uid);
        }
        return HttpUtil.requestPost(AppConfig.getAboutUrl() + "/activities/signin/continuous.action", params);
    }


    /**
     * gmtId is a string here and is dropped when empty, while pageSize and isUp are always sent.
     * For example, (uid, "", false, 20) sends uid, pageSize=20 and isUp=false.
     */
    public static String listChannelsByNewest(String uid, String gmtId, boolean isUp, int pageSize) {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(uid)) {
            params.put("uid", uid);
        }
        if (StringUtils.isNotEmpty(gmtId)) {
            params.put("gmtId", gmtId);
        }
        params.put("pageSize", "" + pageSize);
        params.put("isUp",""+isUp);
        return HttpUtil.requestPost(AppConfig.getFeedbackUrl() + "/channel/listByNewest.action", params);

    }

    /**
     * Builds the same form as listChannelsByNewest; only the endpoint path differs.
     */
    public static String listChannelsByRecommend(String uid, String gmtId, boolean isUp, int pageSize) {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(uid)) {
            params.put("uid", uid);
        }
        if (StringUtils.isNotEmpty(gmtId)) {
            params.put("gmtId", gmtId);
        }
        params.put("pageSize", "" + pageSize);
        params.put("isUp",""+isUp);
        return HttpUtil.requestPost(AppConfig.getFeedbackUrl() + "/channel/listByRecommend.action", params);

    }

    /**
     * Every field is an optional string. picture is sent as the string given, with no upload step
     * as in bookActivity.
     */
    public static String applyChannelManager(String uid,String channelId,String circleId,String applyDesc,String picture){
        Map<String,String> params =new HashMap<>();
        if (StringUtils.isNotEmpty(uid)) {
            params.put("uid", uid);
        }
        if(StringUtils.isNotEmpty(channelId)){
            params.put("channelId",channelId);
        }
        if(StringUtils.isNotEmpty(circleId)){
            params.put("circleId",circleId);
        }
        if(StringUtils.isNotEmpty(applyDesc)){
            params.put("applyDesc",applyDesc);
        }
        if(StringUtils.isNotEmpty(picture)){
            params.put("picture",picture);
        }
        return HttpUtil.requestPost(AppConfig.getFeedbackUrl() + "/channel/applyManager.action", params);

    }

    /**
     * type and isIssueContent are primitives and always sent; powerSex is sent only when non-null.
     * For example, type 1 and isIssueContent 0 send "1" and "0".
     */
    public static String createChannel(Long uid, Long circleId, String name,String description,int type,String memo,Integer powerSex,int isIssueContent){
        Map<String,String> params =new HashMap<>();
        if(uid!=null){
            params.put("uid",""+uid);
        }
        if(circleId!=null){
            params.put("circleId",""+circleId);
        }
        if(StringUtils.isNotEmpty(name)){
            params.put("name",name);
        }
        if(StringUtils.isNotEmpty(description)){
            params.put("description",description);
        }
        params.put("type",""+type);
        if(StringUtils.isNotEmpty(memo)){
            params.put("memo",memo);
        }
        if(powerSex!=null){
            params.put("powerSex",""+powerSex);
        }
        params.put("isIssueContent",""+isIssueContent);
        return HttpUtil.requestPost(AppConfig.getFeedbackUrl() + "/channel/create.action", params);

    }

    /**
     * Sends the candidate name with the optional uid, so a name can be checked before
     * createChannel.
     */
    public static String verifyChannelName(Long uid,String name){
        Map<String,String> params =new HashMap<>();
        if(uid!=null){
            params.put("uid",""+uid);
        }
        if(StringUtils.isNotEmpty(name)){
            params.put("name",name);
        }
        return HttpUtil.requestPost(AppConfig.getFeedbackUrl() + "/channel/verifyChannelName.action", params);
    }

    public static String getChannelInfo(Long uid,Long channelId){
        Map<String,String> params =new HashMap<>();
        if(uid!=null){
            params.put("uid",""+uid);
        }
        if(channelId!=null){
            params.put("channelId",""+channelId);
        }
        return HttpUtil.requestPost(AppConfig.getFeedbackUrl() + "/channel/info.action", params);
    }

    /**
     * uid is a String but is checked only for null, so an empty uid is still sent, as "". The
     * argument order (channelId, memo, uid) differs from the other methods.
     */
    public static String modifyChannel(Long channelId,String memo,String uid){
        Map<String,String> params =new HashMap<>();
        if(uid!=null){
            params.put("uid",""+uid);
        }
        if(channelId!=null){
            params.put("channelId",""+channelId);
        }
        if(StringUtils.isNotEmpty(memo)){
            params.put("memo",memo);
        }
        return HttpUtil.requestPost(AppConfig.getFeedbackUrl() + "/channel/modify.action", params);
    }

}
