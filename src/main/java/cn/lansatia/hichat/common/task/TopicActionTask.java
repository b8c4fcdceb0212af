/*
 * Performs one action on a topic for the current user, chosen at construction: follow (FAV),
 * delete (DELETE) or reward with a red bag (REWARD). Delete and reward post their outcome to a
 * weakly held TopicRewardHandler as messages 2 and 3, while follow reports nothing. A successful
 * reward also queues a wallet query and a reward chat message on the thread pool.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.RedBag;
import cn.lansatia.hichat.common.entity.RedBagMessage;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.handler.TopicRewardHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.service.TopicApi;

import java.lang.ref.WeakReference;

/**
 * 针对话题的处理。
 *
 */
public class TopicActionTask implements Runnable {

    private TopicActionType type;

    private Topic topic;

    private WeakReference<TopicRewardHandler> handlerRef;

    private String sourceId;

    /**
     * The two two-argument constructors differ only in argument order, and that order alone
     * selects FAV or DELETE.
     */
    public TopicActionTask(TopicRewardHandler handler, Topic topic) {
        this.handlerRef = new WeakReference<TopicRewardHandler>(handler);
        this.topic = topic;
        this.type = TopicActionType.FAV;
    }

    public TopicActionTask(Topic topic, TopicRewardHandler handler) {
        this.handlerRef = new WeakReference<TopicRewardHandler>(handler);
        this.topic = topic;
        this.type = TopicActionType.DELETE;
    }

    /**
     * reciverId is kept as sourceId, which only reward reads; the type passed in decides the
     * action.
     */
    public TopicActionTask(Topic topic, String reciverId, TopicRewardHandler handler, TopicActionType type) {
        this.handlerRef = new WeakReference<TopicRewardHandler>(handler);
        this.sourceId = reciverId;
        this.topic = topic;
        this.type = type;
    }

    @Override
    public void run() {
        // A type that matches none of the three branches, such as null, makes run do nothing.
        if (type == TopicActionType.FAV) {
            favorite();
        } else if (type == TopicActionType.DELETE) {
            delete();
        } else if(type == TopicActionType.REWARD){
            reward();
        }
    }

    private void favorite() {

        // The local follow record is written first, and any failure there is swallowed so the
        // server call below still runs.
        try {
            ChatDatabase.INSTANCE.followTopic(HiApplcation.getInstance()
                    .getCurrentUser().getId(), topic.getId(), true);
        } catch (Exception e) {

        }

        // The server response is not checked, and no message goes to the handler for this action.
        TopicApi.followTopic(HiApplcation.getInstance().getCurrentUser().getId(),
                topic.getId(), topic.getChannelId(), topic.getChannelType());
    }

    private void delete() {
        Bundle resultBundle = new Bundle();
        // The local copy is deleted only when the server reports success. Message 2 is sent in
        // either case, with the topic attached so the handler can identify which one was affected.
        if (ResponseStateUtil.parseResponseState(TopicApi.removeTopic(HiApplcation.getInstance().getCurrentUser().getId(), topic.getId()),
                resultBundle)) {
            ChatDatabase.INSTANCE.deleteTopic(topic);
        }
        if (handlerRef.get() != null) {
            resultBundle.putSerializable("topic", topic);
            Message msg = MessageFactory.obtainMessage();
            msg.what = 2;
            msg.setData(resultBundle);
            handlerRef.get().sendMessage(msg);
        }
    }

    private void reward() {
        Bundle resultBundle = new Bundle();
        // Sends the current user's id, the receiver id and the topic creator's id.
        String result = TopicApi.submitRedBag(HiApplcation.getInstance()
                .getCurrentUser().getId(),sourceId, topic.getCreatorId());
        int resultState = ResponseStateUtil.parseResponseCode(result, resultBundle);
        if(ResultState.SUCCESS_STATE.getValue() == resultState){
            try {
                    // The reward's point value is returned to the UI as "point" and is also used,
                    // together with the red bag id, to build the chat message.
                    RedBag bag = ApiResponseParser.parseRedBag(result);
                    resultBundle.putInt("point", bag.getPoint());
                    RedBagMessage redBag = new RedBagMessage();
                    redBag.setRedMoneyId(bag.getRedbagId());
                    redBag.setRedMoneyNumber(bag.getPoint());

                    // 查询钱包。
                    ThreadPool.execute(new WalletTask(HiApplcation
                            .getInstance().getCurrentUser().getId(), null,
                            WalletOperation.QUERY));
                    // 发送红包消息。
                    ThreadPool.execute(new ChatTask(ChatManager.INSTANCE
                            .buildRewardMessage(topic, HiApplcation
                                    .getInstance().getCurrentUser(), redBag, sourceId), null,
                            null, buildRecentMessage(topic,
                                    HiApplcation.getInstance().getCurrentUser()), null, true));
            } catch (Exception e) {
                // Any exception while parsing or queuing adds the error result code. "point" may
                // already be set if only a later step failed.
                resultBundle.putInt("resultType",
                        ApiResultCode.Error.getCode());
            }
        } else if(ResultState.OTHER_STATE.getValue() == resultState){
            // For OTHER_STATE the server text is passed on as "resultContent".
            resultBundle.putString("resultContent", ApiResponseParser.getContent(result));
        }
        if(handlerRef.get() != null){
            Message msg = MessageFactory.obtainMessage();
            msg.what = 3;
            msg.setData(resultBundle);
            handlerRef.get().sendMessage(msg);
        }
    }

    /**
     * Builds the recent-conversation entry for the chat with the topic creator, owned by the
     * current user, with the creator id converted to a string chat id.
     */
    private RecentMessage buildRecentMessage(Topic topic, User user) {
        RecentMessage recent = new RecentMessage();
        recent.setChatId(topic.getCreatorId() + "");
        recent.setChatHpic(topic.getCreatorPic());
        recent.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
        recent.setNickRemark(topic.getNickRemark());
        recent.setChatNick(topic.getCreatorNick());
        recent.setSex(topic.getCreatorSex());
        recent.setHflag(topic.getIsHFlag());
        return recent;
    }
}
