/*
 * Submits a report about another user and tells a PeopleReportHandler the outcome in a single what
 * = 1 message. submitReport can upload a picture first through HttpUtil.uploadImage. It stops with
 * the marker "uploadfailed" if that upload does not answer success, and otherwise posts the form
 * fields to the inform endpoint built from AppConfig. run turns the marker into state 444 and any
 * other response into a state from ResponseStateUtil.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.handler.PeopleReportHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * @filename: ReportTask
 * @description: 举报人
 */

public class ReportTask implements Runnable {

    private WeakReference<PeopleReportHandler> targetRef;
    private String targetId;
    private int reportType;
    private String imagePath;
    private String description;

    public ReportTask(PeopleReportHandler handler,String uid,int type, String path, String desc) {
        targetRef = new WeakReference<PeopleReportHandler>(handler);
        targetId = uid;
        this.reportType=type;
        this.imagePath = path;
        this.description = desc;
    }

    public void run() {
        String jsonContent=this.submitReport(targetId,reportType,imagePath,description);
        // If the handler is gone, the request has still been made; only the report back is
        // skipped.
        PeopleReportHandler handler = targetRef.get();
        if (handler != null) {
            Bundle b = new Bundle();
            int resultState ;
            // The marker from submitReport is checked first, so it never reaches the JSON
            // classifier.
            if("uploadfailed".equals(jsonContent)){
                // upload of the picture failed
                resultState =444;
            }else{
                // A null response, which submitReport returns when the current user id is empty,
                // userId is null or type is not positive, also goes through this call.
                resultState=ResponseStateUtil.parseResponseCode(jsonContent, b);
            }


            b.putInt("resultState", resultState);

            Message msg = MessageFactory.obtainMessage();
            msg.what = 1;
            msg.setData(b);

            handler.sendMessage(msg);
        }
    }

    /**
     * Returns null without any request when the current user has no id, the target id is null or
     * type is 0 or negative.
     */
    private String submitReport(String userId,int type, String desc, String picture) {
        String result = null;
        Map<String, String> postKeyValuePairs = new HashMap<String, String>();



        String url = AppConfig.getAboutUrl() + "/userInform/inform.action";
        if (!StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) || userId == null
                || type <= 0) {

            return result;
        }
        // With a picture path, the upload must answer result=success, and its filepath is posted
        // as "picture"; a JSON error reading either field also yields "uploadfailed".
        if (StringUtils.isNotEmpty(picture)) {
            String responseJson = HttpUtil.uploadImage(picture,
                    false, 6);
            try {
                if (!ApiResponseParser.getField(responseJson, "result").equals(
                        "success"))
                {
                    return "uploadfailed";
                }
                String filePath = ApiResponseParser.getField(
                        responseJson, "filepath");
                postKeyValuePairs.put("picture", filePath);
            } catch (JSONException e) {
                return "uploadfailed";
            }

        }

        postKeyValuePairs
                .put("uid", HiApplcation.getInstance().getCurrentUser().getId());
        postKeyValuePairs.put("tid", userId + "");
        postKeyValuePairs.put("type", type + "");
        // Concatenation with an empty string turns a null desc into the text "null" in the form.
        postKeyValuePairs.put("desc", desc + "");
        // The POST response body is returned as it is for run to classify.
        result = HttpUtil.requestPost(url, postKeyValuePairs);

        return result;
    }
}
