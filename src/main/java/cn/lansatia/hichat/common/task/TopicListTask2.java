/*
 * Loads one page of topics filtered by keyword and tag, saves them locally and posts the result to
 * a weakly held TagTopicHandler. With a network connection it sends message 1 with the state, the
 * page in TempDataBundle, the paging direction and whether any topics came back. Without a
 * connection it makes no request and sends message 2 after 500 ms.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.handler.TagTopicHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.TopicApi;

import java.lang.ref.WeakReference;

/**
 * 按标签加载话题列表，并保存到本地。
 *
 */
public class TopicListTask2 implements Runnable {

    private String keyword;

    private Long userId;

    private Tag tag;

    private WeakReference<TagTopicHandler> handlerRef;

    /**
     * Paging direction passed to the API; it is echoed back as "runIsUp" and saved with the topics
     * as the string "true" or "false".
     */
    private boolean isUp;

    public TopicListTask2(TagTopicHandler handler, boolean isUp, String keyword, Tag tag,
            Long userId) {
        this.handlerRef = new WeakReference<TagTopicHandler>(handler);
        this.keyword = keyword;
        this.tag = tag;
        this.userId = userId;
        this.isUp = isUp;
    }

    @Override
    public void run() {
        loadTopics();
    }

    private void loadTopics() {
        if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance()
                .getApplicationContext())) {
            Bundle resultBundle = new Bundle();
            String result = TopicApi.listTopicsByTag(keyword, isUp,
                    tag, userId);
             int resultState = ResponseStateUtil.parseResponseCode(result, resultBundle);
            // The state code goes under "resultState" in every reply, whether or not it succeeded.
            resultBundle.putInt("resultState", resultState);
            if (ResultState.SUCCESS_STATE.getValue() == resultState) {
                try {
                    TopicVo vo = ApiResponseParser.parseTopicVo(result);
                    // A null parse result leaves only the state in the bundle; the handler still
                    // receives message 1.
                    if (vo != null) {

                        TempDataBundle.putTemporary(resultBundle, vo);
                        resultBundle.putBoolean("runIsUp", isUp);
                        // "hasResult" is false for both a null and an empty topic list.
                        if (vo.getTopicList() != null
                                && vo.getTopicList().size() > 0) {
                            resultBundle.putBoolean("hasResult", true);
                        } else {
                            resultBundle.putBoolean("hasResult", false);
                        }

                        // Saving runs after the bundle is filled. If it throws, the catch adds the
                        // error code, but the page already put in the bundle stays there.
                        ChatDatabase.INSTANCE.saveTopics(vo.getTopicList(),
                                keyword, null, isUp + "");
                    }
                } catch (Exception e) {
                    resultBundle.putInt("resultType",
                            ApiResultCode.Error.getCode());
                }
            } else if(ResultState.OTHER_STATE.getValue() == resultState){
                resultBundle.putString("resultContent", ApiResponseParser.getContent(result));
            }
            TagTopicHandler handler = handlerRef.get();
            if (handler != null) {
                Message msg = MessageFactory.obtainMessage();
                msg.what = 1;
                msg.setData(resultBundle);
                handler.sendMessage(msg);
            }
        } else {
            TagTopicHandler handler = handlerRef.get();
            if (handler != null) {
                // An empty message, with no bundle, so the handler gets no state code in the
                // offline case.
                handler.sendEmptyMessageDelayed(2, 500);
            }
        }

    }

}
