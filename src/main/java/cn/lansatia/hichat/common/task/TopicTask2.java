/*
 * Performs one topic-detail operation on a worker thread, chosen by which constructor built the
 * task. The operations are fetching topic content, paging its comments, adding or deleting a
 * comment, following a topic, removing a topic, or sending a red bag to its creator. Each
 * constructor stores only the fields its mode reads and fixes mode, and run switches on that
 * value. Results go back as a Bundle in a Message whose what equals the mode, sent only if the
 * weakly held TopicDetailHandler still exists. Following a topic sends no reply.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Comment;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.RedBag;
import cn.lansatia.hichat.common.entity.RedBagMessage;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.handler.TopicDetailHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MemoryCache;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.service.TopicApi;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 查询话题内容、 加话题评论、 删评论、 查评论列表、 查询跟随话题的用户列表
 */
public class TopicTask2 implements Runnable {

    /**
     * Weak so a task still queued in the pool does not keep the handler reachable; each reply
     * re-reads it and skips sending when it is gone.
     */
    private WeakReference<TopicDetailHandler> viewRef;

    //operation mode： 1       getTopicContent()

    //operation mode： 3       addTopicComment()

    //operation mode： 4       deleteTopicComment()

    //operation mode:  6       subscribeTopic()

    //operation mode:  7       saveTopic()

    //operation mode:  8       sendRedBag
    private int mode = -1;

    // identification information.
    private String keyword;

    // theme id.
    private Long topicId;

    // page size.
    private Integer pageSize;

    // paging direction, defaults to 1.
    private Integer upOrDown;

    // last record id.
    private Long lastId;

    // parent comment id.
    private Long parentId;

    // reply id
    private Long replyId;

    // comment text.
    private String content;

    /**
     * Comment to delete in mode 4; its id goes to the server, and the object itself is returned in
     * the reply on success.
     */
    private Comment comment;

    /**
     * Topic used by modes 6, 7 and 8, which read its id, channel data or creator details when
     * building their requests.
     */
    private Topic topic;

    /**
     * Greeting text sent with the red bag in mode 8 and also placed into the reward chat message.
     */
    private String greeting;

    /**
     * Mode 1, topic content. The paging values are stored, but the content request uses only
     * keyword and topic id.
     */
    public TopicTask2(TopicDetailHandler h, String keyword, Long tid, int upOrDown, int pageSize) {
        this.viewRef = new WeakReference<TopicDetailHandler>(h);
        this.keyword = keyword;
        this.topicId = tid;
        this.pageSize = pageSize;
        this.upOrDown = upOrDown;
        this.mode = 1;
    }

    /**
     * Mode 2, a page of comments: firstCommentId becomes the lastId anchor passed to the comments
     * API, and null paging values get defaults in run.
     */
    public TopicTask2(TopicDetailHandler h, String keyword, Long tid, Long firstCommentId, Integer upOrDown,
                      Integer pageSize) {
        this.keyword = keyword;
        this.viewRef = new WeakReference<TopicDetailHandler>(h);
        this.topicId = tid;
        this.mode = 2;
        this.lastId = firstCommentId;
        this.upOrDown = upOrDown;
        this.pageSize = pageSize;
    }

    /**
     * Mode 3, new comment: commentId is stored as the parent id and replayCommentId as the reply
     * id.
     */
    public TopicTask2(TopicDetailHandler h, String keyword, Long topicId, Long commentId, Long replayCommentId,
                      String content) {
        this.keyword = keyword;
        this.viewRef = new WeakReference<TopicDetailHandler>(h);
        this.topicId = topicId;
        this.mode = 3;
        this.parentId = commentId;
        this.replyId = replayCommentId;
        this.content = content;
    }

    /**
     * Mode 4, deletes the given comment.
     */
    public TopicTask2(TopicDetailHandler h, String keyword, Comment c) {
        this.keyword = keyword;
        this.viewRef = new WeakReference<TopicDetailHandler>(h);
        this.mode = 4;
        this.comment = c;
    }

    /**
     * Mode 6, follow the topic. The next constructor differs only in argument order, and that
     * order alone separates modes 6 and 7.
     */
    public TopicTask2(TopicDetailHandler h, Topic t) {
        this.topic = t;
        this.viewRef = new WeakReference<TopicDetailHandler>(h);
        this.mode = 6;
    }

    /**
     * Mode 7, remove the topic on the server and then locally.
     */
    public TopicTask2(Topic t, TopicDetailHandler h) {
        this.topic = t;
        this.viewRef = new WeakReference<TopicDetailHandler>(h);
        this.mode = 7;
    }

    /**
     * Mode 8, red bag to the topic's creator, carrying a greeting.
     */
    public TopicTask2(Topic topic, String greetings, TopicDetailHandler h) {
        this.viewRef = new WeakReference<TopicDetailHandler>(h);
        this.greeting = greetings;
        this.topic = topic;
        this.mode = 8;
    }

    @Override
    public void run() {

        Bundle bundle = new Bundle();
        String json = null;
        // A mode with no case does nothing and sends no message.
        switch (mode) {
            case 1:
                json = TopicApi.getTopicContent(keyword, topicId);
                if (ResponseStateUtil.parseResponseState(json, bundle)) {
                    try {

                        Topic topic = ApiResponseParser.parseTopic(json);
                        if (topic != null) {
                            bundle.putBoolean("hasResult", true);
                            bundle.putSerializable("content", topic);
                        } else {
                            // A successful parse with no topic gives hasResult false rather than
                            // an error code.
                            bundle.putBoolean("hasResult", false);
                        }

                    } catch (Exception e) {
                        // A parse failure keeps whatever state parseResponseState wrote and adds
                        // the error resultType.
                        bundle.putInt("resultType", ApiResultCode.Error.getCode());
                    }
                }

                TopicDetailHandler contentHandler = viewRef.get();
                if (contentHandler != null) {
                    Message msg = MessageFactory.obtainMessage();
                    msg.what = mode;
                    msg.setData(bundle);
                    contentHandler.sendMessage(msg);
                }
                return;

            case 2:

                // Nulls from the caller become 15 per page and direction 1. These defaults are
                // written back to the fields, so the direction echoed in the reply matches the one
                // requested.
                if (null == pageSize) {
                    pageSize = 15;
                }
                if (null == upOrDown) {
                    upOrDown = 1;
                }
                json = TopicApi.getTopicComments(keyword, topicId, lastId, upOrDown, pageSize);
                if (ResponseStateUtil.parseResponseState(json, bundle)) {
                    try {
                        List<Comment> comments = ApiResponseParser.parseCommentsVo(json).getComments();
                        bundle.putInt("upOrDown", upOrDown);
                        // No hasResult flag is set in this mode; the handler receives the parsed
                        // list only through TempDataBundle.
                        TempDataBundle.putTemporary(bundle, comments);
                    } catch (Exception e) {
                        bundle.putInt("resultType", ApiResultCode.Error.getCode());
                    }
                }

                TopicDetailHandler commentsHandler = viewRef.get();
                if (commentsHandler != null) {
                    Message msg = MessageFactory.obtainMessage();
                    msg.what = mode;
                    msg.setData(bundle);
                    commentsHandler.sendMessage(msg);
                }
                return;

            case 3:

                json = TopicApi.addTopicComment(keyword, parentId, replyId, content, topicId);
                if (ResponseStateUtil.parseResponseState(json, bundle)) {
                    try {
                        Comment comment = ApiResponseParser.parseComment(json);

                        // A null parsed comment leaves hasResult unset, unlike the explicit false
                        // that is set when parsing throws.
                        if (comment != null) {
                            bundle.putSerializable("comment", comment);
                            bundle.putBoolean("hasResult", true);
                        }

                    } catch (Exception e) {
                        bundle.putBoolean("hasResult", false);
                    }
                } else {
                    // On a rejected comment the server's content text is returned under tip. If
                    // even that cannot be read, resultType is set to the error code.
                    try {
                        bundle.putString("tip", ApiResponseParser.getContent(json));
                    } catch (Exception e) {
                        bundle.putInt("resultType", ApiResultCode.Error.getCode());
                    }
                }

                TopicDetailHandler addHandler = viewRef.get();
                if (addHandler != null) {
                    Message msg = MessageFactory.obtainMessage();
                    msg.what = 3;
                    msg.setData(bundle);
                    addHandler.sendMessage(msg);
                }

                return;

            case 4:
                json = TopicApi.deleteTopicComment(keyword, this.comment.getId());
                // Only on success is the deleted comment echoed back under comment; reading the
                // tip text is attempted on every outcome.
                if (ResponseStateUtil.parseResponseState(json, bundle)) {
                    bundle.putSerializable("comment", comment);
                }
                try {
                    bundle.putString("tip", ApiResponseParser.getContent(json));
                } catch (Exception e) {
                    bundle.putInt("resultType", ApiResultCode.Error.getCode());
                }

                TopicDetailHandler deleteHandler = viewRef.get();
                if (deleteHandler != null) {
                    Message msg = MessageFactory.obtainMessage();
                    msg.what = 4;
                    msg.setData(bundle);
                    deleteHandler.sendMessage(msg);
                }

                return;

            case 5:
                if (null == pageSize) {
                    pageSize = 17;
                }
                if (this.upOrDown == null) {
                    this.upOrDown = 1;
                }
                json = TopicApi.listFollowedTopics(keyword, topicId, this.lastId, this.upOrDown, pageSize);
                if (ResponseStateUtil.parseResponseState(json, bundle)) {
                    try {
                        List<UserInfo> list = ApiResponseParser.parseFollowsVo(json).getTopicFollowList();

                        bundle.putInt("upOrDown", this.upOrDown);
                        String key = System.currentTimeMillis() + UserInfo.class.getName();
                        MemoryCache.INSTANCE.put(key, list);
                        bundle.putString("key2", key);

                    } catch (Exception e) {
                        bundle.putInt("resultType", ApiResultCode.Error.getCode());
                        TopicDetailHandler errorHandler = viewRef.get();
                        if (errorHandler != null) {
                            Message msg = MessageFactory.obtainMessage();
                            msg.what = mode;
                            msg.setData(bundle);
                            errorHandler.sendMessage(msg);
                        }
                        return;
                    }
                }

                TopicDetailHandler followsHandler = viewRef.get();
                if (followsHandler != null) {
                    Message msg = MessageFactory.obtainMessage();
                    msg.what = mode;
                    msg.setData(bundle);
                    followsHandler.sendMessage(msg);
                }
                return;

            case 6:
                subscribeTopic();
                return;

            case 7:
                saveTopic();
                return;

            case 8:
                sendRedBag();
                return;
        }

    }

    /**
     * Records the follow in the local ChatDatabase first and ignores any exception there, so a
     * local failure still lets the server request go out. The server call's result is discarded,
     * and no handler message is sent.
     */
    private void subscribeTopic() {
        try {
            ChatDatabase.INSTANCE.followTopic(HiApplcation.getInstance().getCurrentUser()
                    .getId(), topic.getId(), true);
        } catch (Exception c) {

        }

        TopicApi.followTopic(HiApplcation.getInstance().getCurrentUser().getId(), topic.getId(), topic
                .getChannelId(), topic.getChannelType());
    }

    /**
     * Asks the server to remove the topic for the current user and deletes the local copy only
     * after a successful response, so a failed request leaves the database untouched. The reply
     * with what 7 is sent either way.
     */
    private void saveTopic() {
        Bundle bundle = new Bundle();
        String json = TopicApi.removeTopic(HiApplcation.getInstance().getCurrentUser().getId(), topic
                .getId());
        if (ResponseStateUtil.parseResponseState(json, bundle)) {
            ChatDatabase.INSTANCE.deleteTopic(topic);
        }
        TopicDetailHandler handler = viewRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 7;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    /**
     * Submits the red bag for the topic's creator and branches on the raw response code. On
     * success it parses the red bag, reports its point value and queues a reward chat message on
     * the ThreadPool. On OTHER_STATE it passes the server's content as resultContent. Any other
     * code sends only what parseResponseCode stored.
     */
    private void sendRedBag() {
        Bundle bundle = new Bundle();
        String json = TopicApi.submitRedBag(HiApplcation.getInstance().getCurrentUser().getId(),
                greeting, topic.getCreatorId());

        int code = ResponseStateUtil.parseResponseCode(json, bundle);
        if (ResultState.SUCCESS_STATE.getValue().intValue() == code) {
            try {
                RedBag redbag = ApiResponseParser.parseRedBag(json);
                bundle.putInt("point", redbag.getPoint());


                // The red bag id and point amount are copied from the parsed response into the
                // message that the reward chat entry is built from.
                RedBagMessage roredBagMessage = new RedBagMessage();
                roredBagMessage.setRedMoneyId(redbag.getRedbagId());
                roredBagMessage.setRedMoneyNumber(redbag.getPoint());


                //send the reward
                ThreadPool.execute(new ChatTask(ChatManager.INSTANCE.
                        buildRewardMessage(topic, HiApplcation.getInstance().getCurrentUser(), roredBagMessage, greeting), null, null, buildRecentMessage(topic, HiApplcation.getInstance().getCurrentUser()), null, true));


            } catch (Exception e) {
                // Any exception while parsing or building skips the reward message and marks the
                // reply with the error resultType.
                bundle.putInt("resultType", ApiResultCode.Error.getCode());
            }
        } else if (ResultState.OTHER_STATE.getValue().intValue() == code) {
            bundle.putString("resultContent", ApiResponseParser.getContent(json));
        }
        TopicDetailHandler handler = viewRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 8;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }


    /**
     * Builds the recent-conversation entry for the chat with the topic's creator, owned by the
     * current user, copying the creator's nick, picture, sex and flag from the topic. The user
     * argument is not read; belongId comes from the application's current user.
     */
    private RecentMessage buildRecentMessage(Topic topic, User user) {
        RecentMessage r = new RecentMessage();
        r.setChatId(topic.getCreatorId() + "");
        r.setChatHpic(topic.getCreatorPic());
        r.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
        r.setNickRemark(topic.getNickRemark());
        r.setChatNick(topic.getCreatorNick());
        r.setSex(topic.getCreatorSex());
        r.setHflag(topic.getIsHFlag());
        return r;
    }

}
