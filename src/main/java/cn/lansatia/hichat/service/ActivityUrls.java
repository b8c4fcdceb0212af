/*
 * Static helpers build a string-to-string form map from their arguments and POST it with
 * HttpUtil.requestPost to a path under AppConfig.getAgreementUrl(). Each returns the response body
 * as a string for the caller to parse. The methods are independent and share no state. Boxed
 * arguments that are null, and string arguments that are null or empty, are left out of the form;
 * primitive arguments are always sent. Numbers and booleans become text through string
 * concatenation, so a Long 42 is sent as "42" and a Boolean true as "true". Only bookActivity
 * makes two requests: it uploads an image first and then sends the path the server returned.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.BookTicket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityUrls {

    /**
     * With a null or empty uid the form is empty and the endpoint receives no user at all.
     */
    public static String getRecommendDiscovery(String uid) {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(uid)) {
            params.put("uid", uid);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/listRecommendDiscovery.action", params);
    }

    /**
     * listByCircle, listAreaDiscovery, listComments, listMyActivities and listBookUsers take the
     * same paging trio (gmtId, isUp, pageSize). Any null member is omitted, so calling with all
     * nulls posts an empty form.
     */
    public static String listDiscovery(Long uid, Long gmtId, Boolean isUp, Integer pageSize) {
        Map<String, String> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", "" + uid);
        }
        if (isUp != null) {
            params.put("isUp", "" + isUp);
        }
        if (gmtId != null) {
            params.put("gmtId", "" + gmtId);
        }
        if (pageSize != null) {
            params.put("pageSize", "" + pageSize);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/listDiscovery.action", params);
    }


    /**
     * circleId is optional like the rest. A null circleId sends the request with no circle key
     * rather than failing.
     */
    public static String listByCircle(Long uid,Long circleId,Long gmtId, Boolean isUp, Integer pageSize) {
        Map<String, String> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", "" + uid);
        }
        if (isUp != null) {
            params.put("isUp", "" + isUp);
        }
        if (circleId != null) {
            params.put("circleId", "" + circleId);
        }
        if (gmtId != null) {
            params.put("gmtId", "" + gmtId);
        }
        if (pageSize != null) {
            params.put("pageSize", "" + pageSize);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/listByCircle.action", params);
    }

    /**
     * This uses the same paging keys as listDiscovery, plus province and city, which are sent only
     * when non-empty.
     */
    public static String listAreaDiscovery(Long uid, Long gmtId, String province,String city, Boolean isUp, Integer pageSize) {
        Map<String, String> params = new HashMap<>();

        if (uid != null) {
            params.put("uid", "" + uid);
        }
        if (isUp != null) {
            params.put("isUp", "" + isUp);
        }
        if (gmtId != null) {
            params.put("gmtId", "" + gmtId);
        }
        if (pageSize != null) {
            params.put("pageSize", "" + pageSize);
        }
        if(StringUtils.isNotEmpty(province)){
            // The form key is exactly "provience". The field name must match what the endpoint
            // reads, so keep it as written.
            params.put("provience", province);
        }
        if(StringUtils.isNotEmpty(city)){
            params.put("city", city);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/listAreaDescovery.action", params);
    }


    /**
     * Both ids are optional. With neither set, the detail request carries an empty form.
     */
    public static String getActivityDetail(Long uid, Long activityId) {
        Map<String, String> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", "" + uid);
        }
        if (activityId != null) {
            params.put("activityId", "" + activityId);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/detail.action", params);
    }


    /**
     * All four values are strings, and each is dropped when null or empty. pics is sent as given,
     * with no upload step here.
     */
    public static String addComment(String uid, String activityId, String content, String pics) {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(uid)) {
            params.put("uid", uid);
        }
        if (StringUtils.isNotEmpty(activityId)) {
            params.put("activityId", activityId);
        }
        if (StringUtils.isNotEmpty(content)) {
            params.put("content", content);
        }
        if (StringUtils.isNotEmpty(pics)) {
            params.put("pics", pics);
        }

        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/addComment.action", params);
    }

    /**
     * If orderPic is non-empty it is first uploaded with HttpUtil.uploadImage(orderPic, false, 4),
     * and the server's "filepath" replaces orderPic before the booking form is built. An upload
     * reported as failed, or any exception while reading the upload response, returns null and no
     * booking is sent.
     */
    public static String bookActivity(Long uid, Long activityId, String linkMan, boolean isPoint, String linkPhone,double calcMoney, int calcPoint, String orderPic, String remark, boolean isAccount, List<BookTicket> list) {
        if (StringUtils.isNotEmpty(orderPic)) {
            String resp = HttpUtil.uploadImage(orderPic, false, 4);
            try {
                String result = ApiResponseParser.getField(resp, "result");
                // Only the literal "failed" aborts the booking. A null result throws on equals and
                // is caught below, also returning null. Any other value is treated as success and
                // the filepath is read.
                if (result.equals("failed")) {
                    return null;
                } else {
                    orderPic = ApiResponseParser.getField(resp, "filepath");
                }
            } catch (Exception e) {
                return null;
            }
        }
        Map<String, String> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", "" + uid);
        }
        if (activityId != null) {
            params.put("activityId", "" + activityId);
        }
        if (StringUtils.isNotEmpty(linkMan)) {
            params.put("linkMan", linkMan);
        }
        // isPoint, calcMoney, calcPoint and isAccount are primitives and are always sent.
        // calcMoney goes through double-to-string, so 12.5 is sent as "12.5" and 10 as "10.0".
        params.put("isPoint", "" + isPoint);
        if (StringUtils.isNotEmpty(linkPhone)) {
            params.put("linkPhone", linkPhone);
        }
        params.put("calcMoney", "" + calcMoney);
        params.put("calcPoint", "" + calcPoint);
        if (StringUtils.isNotEmpty(orderPic)) {
            params.put("orderPic", orderPic);
        }
        if (StringUtils.isNotEmpty(remark)) {
            params.put("remark", remark);
        }
        params.put("isAccount", "" + isAccount);
        // Tickets are flattened into indexed keys. Two tickets give bookTickets[0].ticketId,
        // bookTickets[0].num, bookTickets[1].ticketId and bookTickets[1].num. A null or empty list
        // adds no ticket keys.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                params.put("bookTickets[" + i + "].ticketId", "" + list.get(i).getTicketId());
                params.put("bookTickets[" + i + "].num", "" + list.get(i).getNum());
            }
        }

        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/book.action", params);
    }

    /**
     * Comment paging combines activityId with the shared gmtId/isUp/pageSize trio. Null values are
     * omitted.
     */
    public static String listComments(Long uid, Long activityId, Long gmtId, Boolean isUp, Integer pageSize) {
        Map<String, String> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", "" + uid);
        }
        if (activityId != null) {
            params.put("activityId", "" + activityId);
        }
        if (gmtId != null) {
            params.put("gmtId", "" + gmtId);
        }
        if (isUp != null) {
            params.put("isUp", "" + isUp);
        }
        if (pageSize != null) {
            params.put("pageSize", "" + pageSize);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/comment_list.action", params);
    }

    /**
     * Posts uid and commentId to /activity/deleteList.action, dropping either one when null.
     */
    public static String deleteComment(Long uid, Long commentId) {
        Map<String, String> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", "" + uid);
        }
        if (commentId != null) {
            params.put("commentId", "" + commentId);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/deleteList.action", params);
    }

    /**
     * Returns the raw response unchanged; the caller must read the booked flag out of it.
     */
    public static String isActivityBooked(Long uid, Long activityId) {
        Map<String, String> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", "" + uid);
        }
        if (activityId != null) {
            params.put("activityId", "" + activityId);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/isBook.action", params);
    }


    /**
     * The only argument is uid, so a null uid posts an empty form.
     */
    public static String getAreaInfo(Long uid) {
        Map<String, String> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", "" + uid);
        }

        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/getAreaInfo.action", params);
    }

    public static String listMyActivities(Long uid, Long gmtId, Boolean isUp, Integer pageSize) {
        Map<String, String> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", "" + uid);
        }
        if (isUp != null) {
            params.put("isUp", "" + isUp);
        }
        if (gmtId != null) {
            params.put("gmtId", "" + gmtId);
        }
        if (pageSize != null) {
            params.put("pageSize", "" + pageSize);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/my.action", params);
    }

    /**
     * The paging trio is scoped to one activity by activityId.
     */
    public static String listBookUsers(Long uid, Long activityId, Long gmtId, Boolean isUp, Integer pageSize) {
        Map<String, String> params = new HashMap<>();
        if (uid != null) {
            params.put("uid", "" + uid);
        }
        if (activityId != null) {
            params.put("activityId", "" + activityId);
        }
        if (isUp != null) {
            params.put("isUp", "" + isUp);
        }
        if (gmtId != null) {
            params.put("gmtId", "" + gmtId);
        }
        if (pageSize != null) {
            params.put("pageSize", "" + pageSize);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity/getActivityBookUsers.action", params);
    }

    /**
     * Here uid is a String, so "" + uid leaves it as is. orderId is a Long converted to text.
     */
    public static String getPayingOrder(String uid, Long orderId) {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(uid)) {
            params.put("uid", "" + uid);
        }
        if (orderId != null) {
            params.put("orderId", "" + orderId);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity_order/paying.action", params);
    }

    /**
     * Both ids are strings and dropped when empty. The path is
     * /activity_order/paying/paying.action, not the one getPayingOrder uses.
     */
    public static String getPaying(String uid, String orderId) {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(uid)) {
            params.put("uid", "" + uid);
        }
        if (StringUtils.isNotEmpty(orderId)) {
            params.put("orderId", "" + orderId);
        }
        return HttpUtil.requestPost(AppConfig.getAgreementUrl() + "/activity_order/paying/paying.action", params);
    }

}
