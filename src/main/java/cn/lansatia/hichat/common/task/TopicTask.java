/*
 * Runs one channel action chosen by the constructor: follow or unfollow a channel (FAV), load a
 * page of its topics (REQUESTCONTENT), or list its activities (QUERY_ACTIONS). These post to a
 * weakly held TopicActivityHandler as messages 1, 2 and 5 respectively. Topic pages are also saved
 * to the local database together with the channel's tags. Large payloads are passed through
 * TempDataBundle rather than as plain bundle values.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.handler.TopicActivityHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ChannelActivityUrls;
import cn.lansatia.hichat.service.ChannelUrls;
import cn.lansatia.hichat.service.TopicApi;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 进行网络的操作。
 */
public class TopicTask implements Runnable {

    private WeakReference<TopicActivityHandler> handlerRef;

    /**
     * The channel id, or the channelIds string from the third constructor; all three actions send
     * it to the server.
     */
    private String key;

    private TopicTaskType type;

    private boolean favorite;

    /**
     * The topics already shown; only the last one is read, to pick the paging anchor.
     */
    private List<Topic> topics;

    private boolean isUp;

    public TopicTask(String channelId, boolean isFav,
            TopicActivityHandler handler) {
        this.handlerRef = new WeakReference<TopicActivityHandler>(handler);
        this.key = channelId;
        this.favorite = isFav;
        this.type = TopicTaskType.FAV;
    }

    public TopicTask(List<Topic> topics, String channelId, boolean isUp,
            TopicActivityHandler handler) {
        this.topics = topics;
        this.key = channelId;
        this.isUp = isUp;
        this.handlerRef = new WeakReference<TopicActivityHandler>(handler);
        this.type = TopicTaskType.REQUESTCONTENT;
    }

    /**
     * Leaves favorite false and topics null, so it fits QUERY_ACTIONS; FAV with a true flag and
     * REQUESTCONTENT need the constructors above.
     */
    public TopicTask(String channelIds, TopicActivityHandler handler,
            TopicTaskType type) {
        this.key = channelIds;
        this.handlerRef = new WeakReference<TopicActivityHandler>(handler);
        this.type = type;
    }

    @Override
    public void run() {
        if (type == TopicTaskType.FAV) {
            favorite();
        } else if (type == TopicTaskType.REQUESTCONTENT) {
            refreshTopics();
        } else if (type == TopicTaskType.QUERY_ACTIONS) {
            getActivitys();
        }
    }

    private void getActivitys() {
        Bundle resultBundle = new Bundle();
        String result = ChannelActivityUrls.listChannelActivities(key,
                HiApplcation.getInstance().getCurrentUser().getId());
         int resultState = ResponseStateUtil.parseResponseCode(result, resultBundle);
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            try {
                // On success the parsed action list goes into the bundle via TempDataBundle; a
                // parse error adds the error result code instead.
                TempDataBundle.putTemporary(resultBundle, ApiResponseParser.parseActionList(result));
            } catch (Exception e) {
                resultBundle.putInt("resultType",
                        ApiResultCode.Error.getCode());
            }
        } else if(ResultState.OTHER_STATE.getValue() == resultState){
            resultBundle.putString("resultContent", ApiResponseParser.getContent(result));
        }
        TopicActivityHandler handler = handlerRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 5;
            msg.setData(resultBundle);
            handler.sendMessage(msg);
        }
    }

    private void favorite() {
        // The flag given to the constructor is sent unchanged together with the channel id.
        String result = ChannelUrls.collectChannel(HiApplcation.getInstance().getCurrentUser().getId(), key, favorite);

        Bundle resultBundle = new Bundle();
        int resultState = ResponseStateUtil.parseResponseCode(result, resultBundle);
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            try {
                // Success adds only "hasResult"; the handler gets no payload beyond the parsed
                // state.
                resultBundle.putBoolean("hasResult", true);
            } catch (Exception e) {
                resultBundle.putInt("resultType", ApiResultCode.Error.getCode());
            }
        } else if(ResultState.OTHER_STATE.getValue() == resultState){
            resultBundle.putString("resultContent", ApiResponseParser.getContent(result));
        }

        TopicActivityHandler handler = handlerRef.get();
        if(handler != null){
            Message msg = MessageFactory.obtainMessage();
            msg.what = 1;
            msg.setData(resultBundle);
            handler.sendMessage(msg);
         }
    }

    private void refreshTopics() {
        String lastId = null;
        // When isUp is false and topics is non-empty, the id of the last shown topic becomes
        // lastId; for example, ids 30, 25, 21 give "21". When isUp is true or the list is empty,
        // lastId stays null. topics must not be null here.
        if (!isUp && topics.size() > 0) {
            lastId = topics.get(topics.size() - 1).getId() + "";
        }
        Bundle resultBundle = new Bundle();
        // Requests with a page size of 10 and passes isUp as the string "true" or "false".
        String result = TopicApi.listTopicsByChannel(
                HiApplcation.getInstance().getCurrentUser().getId(),
                key, lastId, isUp + "",
                10);
        // Unlike the other actions, this checks only the boolean state, so no "resultContent" text
        // is added on failure.
        if (ResponseStateUtil.parseResponseState(result, resultBundle)) {
            try {
                TopicVo vo = ApiResponseParser.parseTopicVo(result);
                if (vo != null) {
                    TempDataBundle.putTemporary(resultBundle, vo);
                    resultBundle.putBoolean("runIsUp", isUp);
                    if (vo.getTopicList() != null
                            && vo.getTopicList().size() > 0) {
                        resultBundle.putBoolean("hasResult", true);
                    } else {
                        resultBundle.putBoolean("hasResult", false);
                    }

                    // The page and the channel's tags taken from it are both saved under the
                    // current user and channel. An exception in either adds the error code, but
                    // the page already in the bundle stays.
                    ChatDatabase.INSTANCE.saveTopicVo(
                            vo, HiApplcation.getInstance()
                                    .getCurrentUser().getId(), key, isUp + "");
                    ChatDatabase.INSTANCE.saveChannelTags(key, vo,
                            HiApplcation.getInstance().getCurrentUser().getId());
                }
            } catch (Exception e) {
                resultBundle.putInt("resultType",
                        ApiResultCode.Error.getCode());
            }
        }
        // Message 2 is sent whether or not the request succeeded.
        TopicActivityHandler handler = handlerRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 2;
            msg.setData(resultBundle);
            handler.sendMessage(msg);
        }
    }

}
