/*
 * Loads one page of nearby topics and reports to a weakly held `DiscoverNearbyHandler` with
 * message what 1. When `hasNetwork` is false, it posts only "network" false and makes no request.
 * When `hasNetwork` is true, only `requestType` 2 fetches; other values build a bundle but post
 * nothing. A fetched non-empty list is attached through `TempDataBundle` and saved to
 * `ChatDatabase` under the nearby tab.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.FeedTab;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.handler.DiscoverNearbyHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.TopicApi;

import java.lang.ref.WeakReference;

public class TopicListTask implements Runnable {

    private WeakReference<DiscoverNearbyHandler> viewRef;

    private boolean hasNetwork;
    
    private String keyword;

    /**
     * Only 2 triggers the fetch in `run`.
     */
    private int requestType = 0;

    private int pageIndex;

    /**
     * May be null; it is passed through unchanged to the request.
     */
    private Integer categoryId;
    
    /**
     * Echoed back as "runIsUp" so the receiver can tell which kind of load the result answers.
     */
    private boolean upFlag;

    public TopicListTask(DiscoverNearbyHandler v, int pageIndex, Integer categoryId, boolean upFlag, boolean hasNetwork, String keyword,int requestType) {
        this.viewRef = new WeakReference<DiscoverNearbyHandler>(v);
        this.categoryId = categoryId;
        this.pageIndex = pageIndex;
        this.upFlag = upFlag;
        this.hasNetwork = hasNetwork;
        this.keyword = keyword;
        this.requestType = requestType;
    }
    
    /**
     * Leaves `pageIndex` 0, `categoryId`, `keyword` null and `upFlag` false, so `requestType` 2
     * fetches with those values.
     */
    public TopicListTask(DiscoverNearbyHandler v,boolean hasNetwork,int requestType){
    	this.viewRef = new WeakReference<DiscoverNearbyHandler>(v);
        this.hasNetwork = hasNetwork;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        Bundle data = new Bundle();
        if (!hasNetwork) {
            data.putBoolean("network", false);
            DiscoverNearbyHandler handler = viewRef.get();
            if (handler != null) {
                Message m = MessageFactory.obtainMessage();
                m.what = 1;
                m.setData(data);
                handler.sendMessage(m);
            }
        } else {
            data.putBoolean("network", true);
            if (requestType == 2) {
                String responseText = TopicApi.listNearTopics(HiApplcation.getInstance().getCurrentUser().getId(), categoryId, pageIndex,keyword);
                // Adds state keys to `data`; its return value is ignored, and parsing below runs
                // whatever the state is.
                ResponseStateUtil.parseResponseState(responseText, data);
                try {
                	TopicVo topicVo = ApiResponseParser.parseTopicVo(responseText);
                	// A null VO sets neither "hasResult" nor "runIsUp"; an empty or null list sets
                	// "hasResult" false.
                	if (topicVo != null) {
                		if (topicVo.getTopicList() != null && topicVo.getTopicList().size() > 0) {
                			data.putBoolean("hasResult", true);
                			TempDataBundle.putTemporary(data, topicVo);
                			data.putBoolean("runIsUp", upFlag);
                			//保存本地
                			ChatDatabase.INSTANCE.saveTopicListWithType(topicVo.getTopicList(), FeedTab.NEARBY.getValue());
                		} else {
                			data.putBoolean("hasResult", false);
                			data.putBoolean("runIsUp", upFlag);
                		}
                	}
				} catch (Exception e) {
					// Any exception, including one from the database save, is reported as
					// "resultType" Error; keys already put stay in the bundle.
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
                DiscoverNearbyHandler handler = viewRef.get();
                if (handler != null) {
                    Message m = MessageFactory.obtainMessage();
                    m.what = 1;
                    m.setData(data);
                    handler.sendMessage(m);
                }
            }
        }
    }

}
