/*
 * Loads tag data for a tag editor on a worker thread, in a mode chosen by taskType. Type 1 asks
 * the server for tags related to a tag id and posts message 1 with the parsed result and the
 * caller's runId. Type 2 reads the channel tags for a keyword from the local database and posts
 * message 2. Any other type does nothing.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.handler.TagEditHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.TagSearchApi;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 标签——查询相关标签或热门频道标签。
 */
public class TagLoadTask implements Runnable {

    private WeakReference<TagEditHandler> handlerRef;

    private String keyword;

    private String tagId;

    private int taskType;

    /**
     * Only set by the first constructor and echoed back under "runId" in the type 1 reply, so the
     * receiver can tell replies apart.
     */
    private long runId;

    /**
     * 查询与标签相关的结果。
     */
    public TagLoadTask(TagEditHandler listener, long runId, String tagId, int taskType) {
        this.handlerRef = new WeakReference<TagEditHandler>(listener);
        this.runId = runId;
        this.tagId = tagId;
        this.taskType = taskType;
    }

    /**
     * 加载热门频道标签。
     */
    public TagLoadTask(TagEditHandler listener, String keyword, int taskType) {
        this.handlerRef = new WeakReference<TagEditHandler>(listener);
        this.keyword = keyword;
        this.taskType = taskType;
    }

    @Override
    public void run() {
        Bundle resultBundle = new Bundle();
        switch (taskType) {
            // 相关标签查询
            case 1:
                String resultRelevance = TagSearchApi.searchTags(tagId);
                // Only a successful response is parsed; on failure no message is posted, so the
                // handler gets no reply at all.
                if (ResponseStateUtil.parseResponseState(resultRelevance, resultBundle)) {
                    try {
                        resultBundle.putSerializable("tagVo", ApiResponseParser.parseTagPredictionVo(resultRelevance));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure leaves the switch without posting anything.
                        break;
                    }
                    TagEditHandler listener = handlerRef.get();
                    if (listener != null) {
                        resultBundle.putLong("runId", runId);
                        Message msg = MessageFactory.obtainMessage();
                        msg.what = 1;
                        msg.setData(resultBundle);
                        listener.sendMessage(msg);
                    }
                }
                break;
            // 热门频道标签查询
            case 2:
                // The database result is cast to Serializable, so its runtime class must implement
                // Serializable or the cast throws.
                resultBundle.putSerializable("hotTags", (Serializable) ChatDatabase.INSTANCE.getChannelTags(keyword));
                TagEditHandler listener = handlerRef.get();
                if (listener != null) {
                     Message msg = MessageFactory.obtainMessage();
                    msg.what = 2;
                    msg.setData(resultBundle);
                    listener.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

}
