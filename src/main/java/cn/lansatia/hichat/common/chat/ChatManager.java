package cn.lansatia.hichat.common.chat;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.constants.SystemSender;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.common.entity.ChatProductResource;
import cn.lansatia.hichat.common.entity.FollowContent;
import cn.lansatia.hichat.common.entity.MessageResource;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.RedBagMessage;
import cn.lansatia.hichat.common.entity.SexFollowContent;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.TopicComment;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserCard;

import com.c.a.a_2;
import com.c.a.b.c.h;
import com.c.a.b.c.j;
import com.c.a.b.c.l;
import com.c.a.b.d.c_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天管理器 单例.
 */
public enum ChatManager {
    /**
     * The single constant takes its database when the enum class is first used, so
     * HiApplcation.getInstance() must already hold one by then.
     */
    INSTANCE(HiApplcation.getInstance().getDatabase());

    private ChatManager(a_2 dbManager) {
        this.db = dbManager;
    }

    private a_2 db;

    /**
     * 查询聊天历史纪录
     */
    public List<ChatMessage> loadChatHistory(String belongId, String chatId, Long time, int size) {
        // Greet history is selected by messageRecentType, not chatId, because greetings from many
        // senders share one greet conversation. time is an exclusive sendTime bound for paging and
        // null drops it. Any failure returns null.
        List<ChatMessage> messages = null;
        try {
            if (chatId.equals(SystemSender.GREET.getCode())) {
                if (time != null) {
                    messages = db.b(h
                            .a(ChatMessage.class)
                            .a(l.a("belongId", "=", belongId).b("messageRecentType", "=",
                                    GreetStage.GREET.getValue())).b(l.a("sendTime", "<", time))
                            .a("sendTime", true).a(size));
                } else {
                    messages = db.b(h
                            .a(ChatMessage.class)
                            .a(l.a("belongId", "=", belongId).b("messageRecentType", "=",
                                    GreetStage.GREET.getValue())).a("sendTime", true).a(size));
                }
            } else {
                if (time != null) {
                    messages = db.b(h
                            .a(ChatMessage.class)
                            .a(l.a("belongId", "=", belongId).b("chatId", "=", chatId))
                            .b(l.a("sendTime", "<", time))
                            .a("sendTime", true).a(size));
                } else {
                    messages = db
                            .b(h
                                    .a(ChatMessage.class)
                                    .a(l.a("belongId", "=", belongId).b("chatId", "=", chatId))
                                    .a("sendTime", true).a(size));
                }
            }
        } catch (Exception e) {

        }
        return messages;
    }

    /*
     * 未读数量为0
     */
    public void clearUnreadById(Long id) {
        // The write goes through saveOrUpdateRecent, which matches on chatId and belongId, so the
        // row with that pair is the one zeroed.
        try {
            if (db.c(RecentMessage.class)) {
                RecentMessage deleteMessage = db.a(RecentMessage.class, id);
                if (deleteMessage != null) {
                    deleteMessage.setUnReadNum(0);
                    saveOrUpdateRecent(deleteMessage);
                }
            }
        } catch (Exception e) {
        }
    }

    /*
     * 语音已读
     */
    public void markVoiceRead(ChatMessage message) {
        // The flag is set on the passed object only when the guard passes and the write is
        // attempted.
        try {
            if (message != null && db.c(ChatMessage.class)) {
                message.setVoiceRead(true);
                db.a(message);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 接收到新消息
     *
     * @param chatMessage  聊天消息
     * @param recentByParm 最近聊天消息
     * @return 0代表消息保存失败,1代表找到现有聊天窗口,2代表陌生人打招呼,3代表新的聊天窗口,4代表系统通知
     */
    public synchronized Integer handleIncomingMessage(ChatMessage chatMessage, RecentMessage recentByParm, boolean isSend,
                                                      boolean includeFollow) {
        // Returns 0 for a duplicate, a null message or type, or any failure; 1 for an existing or
        // related conversation; 2 for a stranger's greeting; 3 for a new window with an attention
        // user; 4 for system notices and reward refunds. This method and existsMessage both lock
        // the single instance, so two concurrent calls with the same messageId cannot both pass
        // the check and store it.
        try {
            // A redelivered messageId returns before anything is written, so it is neither stored
            // twice nor counted again in the unread badge.
            if (existsMessage(chatMessage.getMessageId())) {
                return 0;
            }
            if (recentByParm != null && StringUtils.isEmpty(recentByParm.getBelongId())) {
                recentByParm.setBelongId(chatMessage.getBelongId());
            }
            if (chatMessage != null && chatMessage.getType() != null) {
                if (!isSend)
                    chatMessage.setSend(false);
                if (chatMessage.getSendTime() == null)
                    chatMessage.setSendTime(System.currentTimeMillis());
                // Starts as an unsaved empty row and stays so when the guard below is false.
                RecentMessage recent = new RecentMessage();
                // 根据chat_id查询RecentMessage有无己存在的recent
                if (db.c(RecentMessage.class)) {
                    // A caller-supplied id takes precedence over the chatId and belongId lookup.
                    if (recentByParm != null && recentByParm.getId() != null) {
                        recent = db.a(RecentMessage.class, recentByParm.getId());
                    } else {
                        recent = db.a(h.a(RecentMessage.class)
                                .a("chatId", "=", chatMessage.getChatId()).b("belongId", "=", chatMessage.getBelongId()));
                    }
                }
                int res = 1;
                // 消息类型为打赏退回信息
                if (chatMessage.getType() == MessageType.REWARD_REFUND.getValue()) {
                    recent = findOrCreateRecentForChat(chatMessage);
                    res = 4;
                } else if (chatMessage.getType() != MessageType.FOLLOWTYPE.getValue()
                        && chatMessage.getType() != MessageType.SEXFOLLOW.getValue()
                        && chatMessage.getType() != MessageType.TOPICCOMMENT.getValue()) {
                    // A message goes into a normal conversation when a recent already exists, or
                    // when relation is set and is not 1. Otherwise the sender is treated as new:
                    // an attention user opens a window, anyone else is grouped under greet.
                    if (recent != null && recent.getId() != null || ((chatMessage.getRelation() != null) && chatMessage.getRelation() != 1)) {
                        if (recent == null || recent.getId() == null) {
                            recent = recentByParm;
                        }
                        recent = updateRecentFromMessage(recent, chatMessage, isSend);

                    } else {
                        // 聊天ID是否在我的关注用户和好友中
                        if (UserCardCache.INSTANCE.isAttention(chatMessage.getChatId(), chatMessage.getBelongId())) {
                            // Earlier greetings from this sender are moved out of the greet group
                            // first, so they show in the new window and the greet preview is
                            // rebuilt without them.
                            clearMessageRecentType(chatMessage.getChatId(), chatMessage.getBelongId());
                            recent = updateRecentFromMessage(recentByParm, chatMessage, isSend);
                            res = 3;
                        } else {
                            // This tag must be set before the message is stored below.
                            // loadChatHistory, clearRecentChat and cleanExpiredMessages find greet
                            // messages by it rather than by chatId.
                            chatMessage.setMessageRecentType(GreetStage.GREET.getValue());
                            recent = findOrCreateGreetRecent(chatMessage);
                            res = 2;
                        }
                    }
                } else {
                    // Only the FOLLOW and COMMENT sender codes get their system recents; other
                    // chatIds keep the recent found or passed in.
                    if (recent == null || recent.getId() == null) {
                        recent = recentByParm;
                    }
                    if (SystemSender.FOLLOW.getCode().equals(chatMessage.getChatId())) {
                        recent = findOrCreateFollowRecent(chatMessage);
                    } else if (SystemSender.COMMENT.getCode().equals(chatMessage.getChatId())) {
                        recent = findOrCreateCommentRecent(chatMessage);
                    }
                    res = 4;
                }
                // The message is stored before the preview is built. When no recent could be
                // resolved the message stays stored and res is returned with no list entry.
                db.a(chatMessage);
                if (recent == null) {
                    return res;
                }
                // Builds the list preview from the message type. Types not listed, and parse
                // failures in the cases below, keep whatever content the recent already had.
                switch (chatMessage.getType()) {
                    case 100:
                        recent.setContent(chatMessage.getContent());
                        break;
                    case 101:
                        recent.setContent("[图片]");
                        break;
                    case 102:
                        recent.setContent("[语音]");
                        break;
                    case 120:
                        recent.setContent("[图片]");
                        break;
                    case 180:
                        recent.setContent("收到一条[内容]分享");
                        break;
                    case 110:
                        if (StringUtils.isNotEmpty(chatMessage.getFnick())) {
                            recent.setContent("[" + chatMessage.getFnick() + "] 通过此内容给你发了一条信息");
                        } else {
                            recent.setContent("");
                        }
                        break;
                    case 401:
                        try {
                            FollowContent followContent = new FollowContent();
                            followContent = followContent.getFollowContent(chatMessage.getContent());
                            recent.setContent(followContent.getNick() + "赞了你");
                        } catch (Exception e) {

                        }
                        break;
                    case 403:
                        try {
                            SexFollowContent sexContent = new SexFollowContent();
                            sexContent = sexContent.getSexFollowContent(chatMessage.getContent());
                            if (sexContent != null) {
                                if (sexContent.getMtype() == 1) {
                                    recent.setContent(sexContent.getNick() + ":" + sexContent.getComment());
                                } else if (sexContent.getMtype() == 2) {
                                    recent.setContent(sexContent.getNick() + "赞了你");
                                }
                            }
                        } catch (Exception e) {

                        }
                        break;
                    case 410:
                        try {
                            TopicComment commentInfo = new TopicComment();
                            commentInfo = commentInfo.getTopicCommentt(chatMessage.getContent());
                            if (commentInfo != null) {
                                if (commentInfo.getCommentType() == 1) {//评论
                                    recent.setContent(commentInfo.getCommentUserNick() + ":" + commentInfo.getCommentContet());
                                } else if (commentInfo.getCommentType() == 2) {//回复
                                    recent.setContent(commentInfo.getCommentUserNick() + "回复了你:" + commentInfo.getCommentContet());
                                } else if (commentInfo.getCommentType() == 3) {//回复评论
                                    recent.setContent(commentInfo.getCommentUserNick() + "回复了 " + commentInfo.getPointUserNick() + ":" + commentInfo.getCommentContet());
                                }
                            }
                        } catch (Exception ex) {

                        }
                        break;
                    case 1000:
                        recent.setContent("[积分打赏]" + (StringUtils.isNotEmpty(chatMessage.getContent()) ? chatMessage.getContent() : "表现良好，该赏就赏"));
                        break;
                    case 1001:
                        recent.setContent(chatMessage.getFnick() + "领取了你的打赏");
                        break;
                    case 1002:
                        recent.setContent("积分打赏过期，积分已退回");
                        break;
                    default:
                        break;
                }
                // Reward-received and refund messages update the preview without raising the
                // badge. A null count starts at 1; a count of 3 becomes 4.
                if (chatMessage.getType() != MessageType.REWARD_RECEIVED.getValue()
                        && chatMessage.getType() != MessageType.REWARD_REFUND.getValue()) {
                    if (recent.getUnReadNum() != null) {
                        recent.setUnReadNum(recent.getUnReadNum() + 1);
                    } else {
                        recent.setUnReadNum(1);
                    }
                }
                // lastTime is the local arrival time, not the message's sendTime, so the list
                // orders by when messages were received.
                recent.setLastTime(System.currentTimeMillis());
                saveOrUpdateRecent(recent);
                return res;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 发送消息
     *
     * @param isSend 是否执行发送
     */
    public ChatMessage saveOutgoingMessage(ChatMessage chatMessage, RecentMessage recentMessageByParm, boolean isSend,
                                           boolean includeFollow) {
        // Unlike handleIncomingMessage there is no duplicate check, and the message is stored
        // before the recent is resolved. The same object is returned even if storing fails.
        try {
            if (recentMessageByParm != null && StringUtils.isEmpty(recentMessageByParm.getBelongId())) {
                recentMessageByParm.setBelongId(chatMessage.getBelongId());
            }
            if (chatMessage != null && chatMessage.getType() != null) {
                if (!isSend)
                    chatMessage.setSend(false);
                if (chatMessage.getSendTime() == null)
                    chatMessage.setSendTime(System.currentTimeMillis());
                db.a(chatMessage);
                RecentMessage recent = new RecentMessage();
                if (db.c(RecentMessage.class)) {
                    if (recentMessageByParm != null && recentMessageByParm.getId() != null) {
                        recent = db.a(RecentMessage.class, recentMessageByParm.getId());
                    } else {
                        recent = db.a(h.a(RecentMessage.class)
                                .a("chatId", "=", chatMessage.getChatId()).b("belongId", "=", chatMessage.getBelongId()));
                    }
                }
                // Sending to a hidden conversation (state 1) makes it visible again.
                if (recent != null && recent.getId() != null) {
                    recent.setState(0);
                } else {
                    recent = recentMessageByParm;
                }
                // With isSend true the sender fields are not copied, so chatId and nick come from
                // the stored or passed recent.
                recent = updateRecentFromMessage(recent, chatMessage, isSend);
                switch (chatMessage.getType()) {
                    case 100:
                        recent.setContent(chatMessage.getContent());
                        break;
                    case 101:
                        recent.setContent("[图片]");
                        break;
                    case 102:
                        recent.setContent("[语音]");
                        break;
                    case 120:
                        recent.setContent("[图片]");
                        break;
                    case 180:
                        recent.setContent("发出一条[内容]分享");
                        break;
                    case 110:
                        if (StringUtils.isNotEmpty(chatMessage.getFnick())) {
                            recent.setContent("[" + chatMessage.getFnick() + "] 通过此内容给你发了一条信息");
                        } else {
                            recent.setContent("");
                        }
                        break;
                    case 401:
                        recent.setContent("[赞]");
                        break;
                    case 403:
                        try {
                            SexFollowContent sexContent = new SexFollowContent();
                            sexContent = sexContent.getSexFollowContent(chatMessage.getContent());
                            // A parse failure, including a null result, lands in the catch and
                            // sets the share text.
                            if (sexContent.getMtype() == 1) {
                                recent.setContent("[评论]");
                            } else if (sexContent.getMtype() == 2) {
                                recent.setContent("[赞]");
                            }
                        } catch (Exception e) {
                            recent.setContent("发出一条[内容]分享");
                        }
                        break;
                    case 1000:
                        recent.setContent("[积分打赏]" + (StringUtils.isNotEmpty(chatMessage.getContent()) ? chatMessage.getContent() : "表现良好，该赏就赏"));
                        break;
                    case 1001:
                        if (StringUtils.isNotEmpty(chatMessage.getFnick())) {
                            recent.setContent("你领取了" + recent.getChatNick() + "的打赏");
                        } else {
                            recent.setContent("");
                        }
                        break;
                    default:
                        break;
                }
                // Sending a message clears the unread count for that conversation.
                recent.setUnReadNum(0);
                recent.setLastTime(System.currentTimeMillis());
                saveOrUpdateRecent(recent);
            }
        } catch (Exception e) {
        }
        return chatMessage;
    }

    /*
     * resfresh system recents
     */

    private RecentMessage findOrCreateGreetRecent(ChatMessage chatMessage) {
        // Returns the owner's single greet recent, or an unsaved new one that callers must
        // persist. It is always visible (state 0). On failure it may return null.
        RecentMessage recent = null;
        try {
            if (db.c(RecentMessage.class)) {
                recent = db.a(h.a(RecentMessage.class).a("chatId", "=", SystemSender.GREET.getCode())
                        .b("belongId", "=", chatMessage.getBelongId()));
            }
            if (recent == null) {
                recent = new RecentMessage();
                recent.setChatNick(SystemSender.GREET.getLabel());
                recent.setChatId(SystemSender.GREET.getCode());
                recent.setChatHpic("/assets/3.3.0_zhaohu.png");
                recent.setSort(0L);
                recent.setContent("");
                recent.setBelongId(chatMessage.getBelongId());
                recent.setUnReadNum(0);
                recent.setState(0);
            }
            recent.setState(0);
            // The zero sort is set in memory, but saveOrUpdateRecent ignores a zero sort when
            // updating a stored row, so it only takes effect if the row is inserted.
            if (ParseUtil.longToInt(recent.getSort()) != 0) {
                recent.setSort(0L);
            }
        } catch (Exception e) {

        }
        return recent;
    }

    private RecentMessage findOrCreateCommentRecent(ChatMessage chatMessage) {
        RecentMessage recent = null;
        try {
            if (db.c(RecentMessage.class)) {
                recent = db.a(h.a(RecentMessage.class).a("chatId", "=", SystemSender.COMMENT.getCode())
                        .b("belongId", "=", chatMessage.getBelongId()));
            }
            if (recent == null) {
                recent = new RecentMessage();
                recent.setChatNick(SystemSender.COMMENT.getLabel());
                recent.setChatId(SystemSender.COMMENT.getCode());
                recent.setChatHpic("/assets/3.3.0_comments.png");
                recent.setContent("");
                recent.setBelongId(chatMessage.getBelongId());
                recent.setUnReadNum(0);
            }
            recent.setState(0);
        } catch (Exception e) {

        }
        return recent;
    }

    /**
     * A new recent is named and pictured from the message's sender fields.
     */
    private RecentMessage findOrCreateRecentForChat(ChatMessage chatMessage) {
        RecentMessage recent = null;
        try {
            if (db.c(RecentMessage.class)) {
                recent = db.a(h.a(RecentMessage.class).a("chatId", "=", chatMessage.getChatId())
                        .b("belongId", "=", chatMessage.getBelongId()));
            }
            if (recent == null) {
                recent = new RecentMessage();
                recent.setChatNick(chatMessage.getFnick());
                recent.setChatId(chatMessage.getChatId());
                recent.setChatHpic(chatMessage.getFhpic());
                recent.setContent("");
                recent.setBelongId(chatMessage.getBelongId());
                recent.setUnReadNum(0);
            }
            recent.setState(0);
        } catch (Exception e) {

        }
        return recent;
    }

    private RecentMessage findOrCreateFollowRecent(ChatMessage chatMessage) {
        RecentMessage recent = null;
        try {
            if (db.c(RecentMessage.class)) {
                recent = db.a(h.a(RecentMessage.class).a("chatId", "=", SystemSender.FOLLOW.getCode())
                        .b("belongId", "=", chatMessage.getBelongId()));
            }
            if (recent == null) {
                recent = new RecentMessage();
                recent.setChatNick(SystemSender.FOLLOW.getLabel());
                recent.setChatId(SystemSender.FOLLOW.getCode());
                recent.setChatHpic("/assets/3.3.0_follow.png");
                recent.setContent("");
                recent.setBelongId(chatMessage.getBelongId());
                recent.setUnReadNum(0);
            }
            recent.setState(0);
        } catch (Exception e) {

        }
        return recent;
    }

    /**
     * Never returns null. A missing recent is created here, and for the customer-service sender
     * the welcome message is inserted and sort pinned to 10.
     */
    private RecentMessage updateRecentFromMessage(RecentMessage recentMessage, ChatMessage chatMessage, boolean isSend) {
        if (recentMessage == null) {
            recentMessage = new RecentMessage();
            if (SystemSender.SANSAN.equals(chatMessage.getFid())) {
                insertWelcomeMessage();
                recentMessage.setSort(10L);
            }
        }
        // Incoming messages key the conversation by the sender's fid and take avatar and nick from
        // the latest message. Outgoing messages leave chat identity as found, and only state is
        // reset.
        if (!isSend) {
            recentMessage.setChatHpic(chatMessage.getFhpic());
            recentMessage.setChatId(chatMessage.getFid());
            recentMessage.setChatNick(chatMessage.getFnick());
            recentMessage.setBelongId(chatMessage.getBelongId());
            recentMessage.setLastTime(new Date().getTime());
        }
        recentMessage.setState(0);
        return recentMessage;
    }

    /**
     * sendTime 0 keeps the welcome text older than any real message in sendTime order. Without a
     * logged-in user the lookup throws, the exception is swallowed, and nothing is inserted.
     */
    private void insertWelcomeMessage() {
        try {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
            chatMessage.setChatId("5000");
            chatMessage.setContent("Biu~我是机器人客服三三！请用你的问题投喂我，我会自动回复你的疑问。要是你的问题超出了我的姿势范围，我会询问主人，两个工作日内给你答案。\n" + "哔~");
            chatMessage.setFid("5000");
            chatMessage.setFnick("客服三三");
            chatMessage.setFhpic("/assets/3.3.0_sansan.png");
            chatMessage.setSendTime(0L);
            chatMessage.setSend(false);
            chatMessage.setType(MessageType.TEXT.getValue());
            chatMessage.setTag(2);
            chatMessage.setUid(HiApplcation.getInstance().getCurrentUser().getId());
            db.b(chatMessage);
        } catch (Exception e) {
        }
    }

    /**
     * 查询最近联系人列表
     */
    public synchronized List<RecentMessage> getRecentMessages(String userId) {
        // The customer-service recent is created or re-pinned to sort 10 before the query runs, so
        // it appears in every result. Order is sort descending, then lastTime descending.
        try {
            RecentMessage recent = null;
            if (db.c(RecentMessage.class)) {
                recent = db.a(h.a(RecentMessage.class).a("belongId", "=", userId).b("chatId", "=", SystemSender.SANSAN.getCode()));
            }
            if (recent == null) {
                recent = new RecentMessage();
                recent.setChatNick("客服三三");
                recent.setChatId(SystemSender.SANSAN.getCode());
                recent.setChatHpic("/assets/3.3.0_sansan.png");
                recent.setSort(10L);
                recent.setContent("Biu~我是机器人客服三三！请用你的问题投喂我，我会自动回复你的疑问。要是你的问题超出了我的姿势范围，我会询问主人，两个工作日内给你答案。\n" + "哔~");
                recent.setLastTime(0L);
                recent.setBelongId(userId);
                recent.setUnReadNum(0);
                recent.setState(0);
                saveOrUpdateRecent(recent);
                insertWelcomeMessage();
            } else {
                // An existing service row whose sort is not 10 is set back to 10.
                if (ParseUtil.longToInt(recent.getSort()) != 10) {
                    recent.setSort(10L);
                    saveOrUpdateRecent(recent);
                }
            }
            List<c_2> cursor = null;
            List<RecentMessage> items = null;
            StringBuilder sqlBuilder = new StringBuilder();
            j sql = new j();
            // With the UserCard guard passing, nickRemark, sex and hflag come from a left join;
            // peers without a card leave them null.
            if (db.c(UserCard.class)) {
                sql.a(sqlBuilder
                        .append("select RecentMessage.*")
                        .append(",UserCard.nickRemark,UserCard.sex,UserCard.hflag")
                        .append(" from RecentMessage left outer join UserCard on RecentMessage.belongId = UserCard.userId and RecentMessage.chatId = UserCard.id where RecentMessage.belongId = '")
                        .append(escapeSql(userId)).append("' and RecentMessage.state = 0 order by RecentMessage.sort desc , RecentMessage.lastTime desc").toString());
            } else {
                sql.a(sqlBuilder
                        .append("select RecentMessage.*")
                        .append("from RecentMessage where RecentMessage.belongId = '")
                        .append(escapeSql(userId)).append("' and RecentMessage.state = 0 order by RecentMessage.sort desc , RecentMessage.lastTime desc").toString());
            }
            cursor = db.a(sql);
            items = new ArrayList<RecentMessage>();
            // An empty or missing result gives an empty list, while any failure gives null, so
            // callers must handle both.
            if (cursor != null && cursor.size() > 0) {
                for (c_2 row : cursor) {
                    RecentMessage rm = new RecentMessage();
                    if (!row.e("id")) {
                        rm.setId(row.d("id"));
                    }
                    if (!row.e("chatId")) {
                        rm.setChatId(row.a("chatId"));
                    }
                    if (!row.e("chatHpic")) {
                        rm.setChatHpic(row.a("chatHpic"));
                    }
                    if (!row.e("chatNick")) {
                        rm.setChatNick(row.a("chatNick"));
                    }
                    if (!row.e("belongId")) {
                        rm.setBelongId(row.a("belongId"));
                    }
                    if (!row.e("content")) {
                        rm.setContent(row.a("content"));
                    }
                    if (!row.e("lastTime")) {
                        rm.setLastTime(row.d("lastTime"));
                    }
                    if (!row.e("sort")) {
                        rm.setSort(row.d("sort"));
                    }
                    if (!row.e("unReadNum")) {
                        rm.setUnReadNum(row.b("unReadNum"));
                    }
                    if (!row.e("state")) {
                        rm.setState(row.b("state"));
                    }
                    if (!row.e("nickRemark")) {
                        rm.setNickRemark(row.a("nickRemark"));
                    }
                    if (!row.e("sex")) {
                        rm.setSex(row.b("sex"));
                    }
                    if (!row.e("hflag")) {
                        rm.setHflag(row.c("hflag"));
                    }
                    items.add(rm);
                }

            }
            return items;
        } catch (Exception e) {
            LogUtil.error("queryRecent", "error");
        }
        return null;
    }

    /**
     * 查询最近联系人列表, 不含系统会话
     */
    public synchronized List<RecentMessage> getCustomRecentMessages(String userId) {
        try {
            List<c_2> cursor = null;
            List<RecentMessage> items = null;
            StringBuilder sqlBuilder = new StringBuilder();
            j sql = new j();
            if (db.c(UserCard.class)) {
                sql.a(sqlBuilder
                        .append("select RecentMessage.*")
                        .append(",UserCard.nickRemark,UserCard.sex,UserCard.hflag")
                        .append(" from RecentMessage left outer join UserCard on RecentMessage.belongId = UserCard.userId and RecentMessage.chatId = UserCard.id where RecentMessage.belongId = '")
                        .append(escapeSql(userId)).append("' and RecentMessage.state = 0 order by RecentMessage.sort desc , RecentMessage.lastTime desc").toString());
            } else {
                sql.a(sqlBuilder
                        .append("select RecentMessage.*")
                        .append("from RecentMessage where RecentMessage.belongId = '")
                        .append(escapeSql(userId)).append("' and RecentMessage.state = 0 order by RecentMessage.sort desc , RecentMessage.lastTime desc").toString());
            }
            cursor = db.a(sql);
            items = new ArrayList<RecentMessage>();
            if (cursor != null && cursor.size() > 0) {
                for (c_2 row : cursor) {
                    RecentMessage rm = new RecentMessage();
                    if (!row.e("id")) {
                        rm.setId(row.d("id"));
                    }
                    if (!row.e("chatId")) {
                        rm.setChatId(row.a("chatId"));
                    }
                    // id and chatId are read first because this filter needs chatId. Rows for the
                    // four system senders are dropped from the result.
                    if (!SystemSender.SANSAN.getCode().equals(rm.getChatId()) && !SystemSender.GREET.getCode().equals(rm.getChatId())
                            && !SystemSender.FOLLOW.getCode().equals(rm.getChatId())
                            && !SystemSender.COMMENT.getCode().equals(rm.getChatId())) {
                        if (!row.e("chatHpic")) {
                            rm.setChatHpic(row.a("chatHpic"));
                        }
                        if (!row.e("chatNick")) {
                            rm.setChatNick(row.a("chatNick"));
                        }
                        if (!row.e("belongId")) {
                            rm.setBelongId(row.a("belongId"));
                        }
                        if (!row.e("content")) {
                            rm.setContent(row.a("content"));
                        }
                        if (!row.e("lastTime")) {
                            rm.setLastTime(row.d("lastTime"));
                        }
                        if (!row.e("sort")) {
                            rm.setSort(row.d("sort"));
                        }
                        if (!row.e("unReadNum")) {
                            rm.setUnReadNum(row.b("unReadNum"));
                        }
                        if (!row.e("state")) {
                            rm.setState(row.b("state"));
                        }
                        if (!row.e("nickRemark")) {
                            rm.setNickRemark(row.a("nickRemark"));
                        }
                        if (!row.e("sex")) {
                            rm.setSex(row.b("sex"));
                        }
                        if (!row.e("hflag")) {
                            rm.setHflag(row.c("hflag"));
                        }
                        items.add(rm);
                    }
                }

            }
            return items;
        } catch (Exception e) {
            LogUtil.error("queryRecent", "error");
        }
        return null;
    }

    public void clearRecentChat(RecentMessage recentMessage, String userId) {
        try {
            // Greet messages are deleted by messageRecentType because they come from many chatIds.
            if (recentMessage.getChatId().equals(SystemSender.GREET.getCode())) {
                db.a(ChatMessage.class,
                        l.a("belongId", "=", userId).b("messageRecentType", "=", GreetStage.GREET.getValue()));
            } else {
                db.a(ChatMessage.class, l.a("belongId", "=", userId).b("chatId", "=", recentMessage.getChatId()));
            }
            if (SystemSender.SANSAN.getCode().equals(recentMessage.getChatId())) {
                recentMessage.setContent("");
                recentMessage.setUnReadNum(0);
                recentMessage.setState(0);
                saveOrUpdateRecent(recentMessage);
            } else {
                recentMessage.setContent("");
                recentMessage.setLastTime(null);
                recentMessage.setUnReadNum(0);
                // State 1 hides the row, since the list queries select only state 0;
                // ensureRecentForChat sets it back to 0. The customer-service row is never hidden,
                // only emptied.
                recentMessage.setState(1);
                saveOrUpdateRecent(recentMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores without a duplicate check and without touching any recent.
     */
    public void saveMessage(ChatMessage chatMessage) {
        if (chatMessage != null) {
            try {
                db.a(chatMessage);
            } catch (Exception e) {

            }

        }
    }

    /**
     * 清除最近联系人红色未读
     */
    public void markRecentAsRead(RecentMessage recent, String belongId) {
        // With an id the row is read directly; otherwise it is found by chatId and belongId. It is
        // saved only when a stored row was found.
        try {
            if (db.c(RecentMessage.class)) {
                RecentMessage recentMessage = null;
                if (recent != null && recent.getId() != null) {
                    recentMessage = db.a(RecentMessage.class, recent.getId());
                    recentMessage.setUnReadNum(0);
                } else {
                    if (SystemSender.GREET.getCode().equals(recent.getChatId())) {
                        recentMessage = db.a(h.a(RecentMessage.class)
                                .a("chatId", "=", SystemSender.GREET.getCode()).b("belongId", "=", belongId));
                    } else {
                        recentMessage = db.a(h.a(RecentMessage.class).a("chatId", "=", recent.getChatId()).b("belongId", "=", belongId));
                    }
                    recentMessage.setUnReadNum(0);
                }
                if (recentMessage != null && recentMessage.getId() != null) {
                    saveOrUpdateRecent(recentMessage);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns false both when the message is absent and when the lookup fails, so a failed lookup
     * lets handleIncomingMessage store the message.
     */
    public synchronized boolean existsMessage(String msgId) {
        try {
            if (db.c(ChatMessage.class)) {

                return db.a(h.a(ChatMessage.class).a("messageId", "=", msgId)) != null;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Deduplicates on contentId, isSend, userId and chatId. createTime is stamped only on insert,
     * and cleanExpiredMessages ages rows by it. Returns true only when a row was inserted.
     */
    public synchronized boolean saveChatMessageResource(ChatMessageResource chatMessageResource) {
        try {
            ChatMessageResource chatMessageRes = null;
            if (db.c(ChatMessageResource.class)) {
                chatMessageRes = db.a(h.a(ChatMessageResource.class).a("contentId", "=", chatMessageResource.getContentId())
                        .b("isSend", "=", chatMessageResource.getIsSend()).b("userId", "=", chatMessageResource.getUserId())
                        .b("chatId", "=", chatMessageResource.getChatId()));
            }
            if (chatMessageRes == null) {
                chatMessageResource.setCreateTime(System.currentTimeMillis());
                db.a(chatMessageResource);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Same deduplication as saveChatMessageResource, keyed on orderId instead of contentId.
     */
    public synchronized boolean saveChatProductResource(ChatProductResource chatProductResource) {
        try {
            ChatProductResource chatproductRes = null;
            if (db.c(ChatProductResource.class)) {
                chatproductRes = db.a(h.a(ChatProductResource.class).a("orderId", "=", chatProductResource.getOrderId())
                        .b("isSend", "=", chatProductResource.getIsSend()).b("userId", "=", chatProductResource.getUserId())
                        .b("chatId", "=", chatProductResource.getChatId()));
            }
            if (chatproductRes == null) {
                chatProductResource.setCreateTime(System.currentTimeMillis());
                db.a(chatProductResource);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public synchronized boolean existsChatMessageResource(ChatMessageResource chatMessageResource) {
        try {
            if (db.c(ChatMessageResource.class)) {
                return db.a(h.a(ChatMessageResource.class).a("contentId", "=", chatMessageResource.getContentId())
                        .b("isSend", "=", chatMessageResource.getIsSend()).b("userId", "=", chatMessageResource.getUserId())
                        .b("chatId", "=", chatMessageResource.getChatId())) != null;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public synchronized boolean existsChatProductResource(ChatProductResource chatProductResource) {
        try {
            if (db.c(ChatProductResource.class)) {
                return db.a(h.a(ChatProductResource.class).a("orderId", "=", chatProductResource.getOrderId())
                        .b("isSend", "=", chatProductResource.getIsSend()).b("userId", "=", chatProductResource.getUserId())
                        .b("chatId", "=", chatProductResource.getChatId())) != null;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public void deleteChatMessageResources(String userId, String chatId) {
        try {
            if (db.c(ChatMessageResource.class)) {
                if (SystemSender.GREET.getCode().equals(chatId)) {
                    // Greet conversations have no per-sender recent, so here every resource of the
                    // user whose chatId has no recent row is removed, not only rows for one
                    // chatId.
                    db.a("delete from ChatMessageResource where userId" + " = " + "'" + escapeSql(userId) + "'" + " and " + " chatId not in "
                            + "(select chatId " + " from RecentMessage " + "where " + " belongId = " + "'" + escapeSql(userId) + "'" + ")");
                } else {
                    db.a(ChatMessageResource.class, l.a("userId", "=", userId).b("chatId", "=", chatId));
                }
            }
        } catch (Exception e) {

        }
    }

    public void deleteChatProductResources(String userId, String chatId) {
        try {
            if (db.c(ChatProductResource.class)) {
                if (SystemSender.GREET.getCode().equals(chatId)) {
                    db.a("delete from ChatProductResource where userId" + " = " + "'" + escapeSql(userId) + "'" + " and " + " chatId not in "
                            + "(select chatId " + " from RecentMessage " + "where " + " belongId = " + "'" + escapeSql(userId) + "'" + ")");
                } else {
                    db.a(ChatProductResource.class, l.a("userId", "=", userId).b("chatId", "=", chatId));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Counts hidden conversations too, since state is not filtered.
     */
    public boolean hasUnreadMessages(String userId) {
        try {
            if (db.c(RecentMessage.class)) {
                return db.a(h.a(RecentMessage.class).a("belongId", "=", userId).b("unReadNum", ">", 0)) != null;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Matches against the logged-in user, not the argument's belongId.
     */
    public RecentMessage findRecentByChatId(RecentMessage recentMessage) {
        RecentMessage recent = null;
        try {
            if (db.c(RecentMessage.class)) {
                recent = db.a(h.a(RecentMessage.class).a("chatId", "=", recentMessage.getChatId())
                        .b("belongId", "=", HiApplcation.getInstance().getCurrentUser().getId()));
            }
        } catch (Exception e) {

        }
        return recent;
    }

    /**
     * 保存草稿,并显示在最近联系人
     *
     * @param recentMessage 最近联系人
     */
    public void saveDraft(RecentMessage recentMessage) {
        // A new draft recent belongs to the current user and is stamped now. A null draft is
        // concatenated as the text null.
        try {
            if (recentMessage.getId() == null) {
                recentMessage.setLastTime(new Date().getTime());
                recentMessage.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
            }
            recentMessage.setContent("[草稿] " + recentMessage.getDraft());
            saveOrUpdateRecent(recentMessage);
        } catch (Exception e) {

        }
    }

    /**
     * 更新最近联系人列表预览来自当前的消息
     */
    public void updateRecentPreview(RecentMessage recent, ChatMessage message) {
        // Writes directly rather than through saveOrUpdateRecent, and always clears the draft.
        // lastTime takes the message's sendTime, and a null message empties the preview but keeps
        // lastTime.
        try {
            if (recent.getId() == null) {
                recent = findRecentByChatId(recent);
            }
            if (recent != null) {

                if (message != null) {
                    switch (message.getType()) {
                        case 100:
                            recent.setContent(message.getContent());
                            break;
                        case 101:
                            recent.setContent("[图片]");
                            break;
                        case 102:
                            recent.setContent("[语音]");
                            break;
                        case 180:
                            if (message.isSend()) {
                                recent.setContent("发出一条[内容]分享");
                            } else {
                                recent.setContent("收到一条[内容]分享");
                            }
                            break;
                        case 110:
                            if (StringUtils.isNotEmpty(message.getFnick())) {
                                recent.setContent("[" + message.getFnick() + "] 通过此内容给你发了一条信息");
                                recent.setContent("[嗨]");
                            } else {
                                recent.setContent("");
                                recent.setContent("[嗨]");
                            }
                            break;
                        case 401:
                            recent.setContent("[赞]");
                            break;
                        default:
                            recent.setContent("[嗨]");
                            break;
                    }
                    recent.setLastTime(message.getSendTime());
                } else {
                    recent.setContent("");
                }
                recent.setDraft("");
                db.a(recent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Moves every message from this sender out of the greet group (messageRecentType 0), then
     * rebuilds the greet preview from what remains.
     */
    public void clearMessageRecentType(String chatId, String userId) {
        try {
            if (db.c(ChatMessage.class)) {
                db.a("update chatMessage SET messageRecentType = " + "'" + 0 + "'" + " where" + " messageRecentType" + " != " + "'" + 0 + "'" + " and "
                        + "chatId = " + "'" + escapeSql(chatId) + "'" + " and " + "belongId = " + "'" + escapeSql(userId) + "'" + ";");
            }
            refreshGreetRecent(userId);
        } catch (Exception e) {
        }

    }

    /**
     * The preview is taken from the first greet message in sendTime order. When none remain, the
     * greet preview is emptied and lastTime set to null.
     */
    private void refreshGreetRecent(String userId) throws com.c.a.c.b_2 {
        if (db.c(ChatMessage.class)) {
            ChatMessage message = db.a(h.a(ChatMessage.class).a("belongId", "=", userId).b("messageRecentType", "=", GreetStage.GREET.getValue())
                    .a("sendTime", true));

            RecentMessage recent = db.a(h.a(RecentMessage.class)
                    .a("chatId", "=", SystemSender.GREET.getCode()).b("belongId", "=", userId));
            if (recent == null || recent.getId() == null) {
                recent = findOrCreateGreetRecent(message);
            }
            if (message != null) {
                switch (message.getType()) {
                    case 100:
                        recent.setContent(message.getContent());
                        break;
                    case 101:
                        recent.setContent("[图片]");
                        break;
                    case 102:
                        recent.setContent("[语音]");
                        break;
                    case 110:
                        if (StringUtils.isNotEmpty(message.getFnick())) {
                            recent.setContent("[" + message.getFnick() + "] 通过此内容给你发了一条信息");
                            recent.setContent("[嗨]");
                        } else {
                            recent.setContent("");
                            recent.setContent("[嗨]");
                        }
                        break;
                    case 401:
                        recent.setContent("[赞]");
                        break;
                    default:
                        recent.setContent("[嗨]");
                        break;
                }
                recent.setLastTime(message.getSendTime());
            } else {
                recent.setLastTime(null);
                recent.setContent("");
            }
            // Unread is reset to 0 even if greetings that are still unread remain.
            recent.setUnReadNum(0);
            saveOrUpdateRecent(recent);
        }
    }

    /**
     * 删除超过一周的打招呼消息, 以及不在最近联系人中的过期资源记录
     *
     * @param userId 当前登入用户号
     */
    public void cleanExpiredMessages(String userId) {
        // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int, so the product does not
        // overflow before the subtraction. Only greet messages are deleted by age. Resource rows
        // must be both older than the cutoff and have a chatId with no recent row for this user.
        try {
            long seventDays = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
            if (db.c(ChatMessage.class)) {
                db.a(ChatMessage.class, l.a("belongId", "=", userId)
                        .b("messageRecentType", "=", GreetStage.GREET.getValue()).b("sendTime", "<", seventDays));
            }
            if (db.c(ChatMessageResource.class)) {
                db.a("delete from ChatMessageResource where userId" + " = " + "'" + escapeSql(userId) + "'"
                        + " and " + "createTime" + " < " + seventDays
                        + " and " + " chatId not in " + "(select chatId " + " from RecentMessage " + "where " + " belongId = " + "'" + escapeSql(userId) + "'" + ")");
            }
            if (db.c(ChatProductResource.class)) {
                db.a("delete from ChatProductResource where userId" + " = " + "'" + escapeSql(userId) + "'"
                        + " and " + "createTime" + " < " + seventDays
                        + " and " + " chatId not in " + "(select chatId " + " from RecentMessage " + "where " + " belongId = " + "'" + escapeSql(userId) + "'" + ")");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * True when any recent exists (hidden or not) or the sender is an attention user.
     */
    public boolean existsRecentForMessage(ChatMessage chatMessage) {
        try {
            if (db.c(RecentMessage.class)) {
                RecentMessage recent = db.a(h.a(RecentMessage.class).a("chatId", "=", chatMessage.getChatId())
                        .b("belongId", "=", chatMessage.getBelongId()));

                if (recent != null || UserCardCache.INSTANCE.isAttention(chatMessage.getChatId(), chatMessage.getBelongId())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 确保聊天有一个对应的最近消息,决定是否创建和插入或更新
     *
     * @param recentMessage 最近消息
     * @param userId        当前登入用户号
     */
    public void ensureRecentForChat(RecentMessage recentMessage, String userId) {
        // A hidden recent is reopened with the caller's nick and avatar, and a visible one is left
        // untouched. A new recent starts with sort 0, and earlier greetings from that chatId are
        // pulled out of the greet group.
        try {
            boolean exists = false;
            if (db.c(RecentMessage.class)) {
                RecentMessage recent = db.a(h.a(RecentMessage.class).a("chatId", "=", recentMessage.getChatId())
                        .b("belongId", "=", userId));
                if (recent != null) {
                    exists = true;
                    if (recent.getState() == 1) {
                        recent.setState(0);
                        recent.setChatNick(recentMessage.getChatNick());
                        recent.setChatHpic(recentMessage.getChatHpic());
                        saveOrUpdateRecent(recent);
                    }
                }
            }
            if (!exists) {
                RecentMessage recent = new RecentMessage();
                recent.setChatNick(recentMessage.getChatNick());
                recent.setChatId(recentMessage.getChatId());
                recent.setChatHpic(recentMessage.getChatHpic());
                recent.setSort(0L);
                recent.setContent("");
                recent.setBelongId(userId);
                recent.setUnReadNum(0);
                recent.setState(0);
                saveOrUpdateRecent(recent);
                clearMessageRecentType(recentMessage.getChatId(), userId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds an outgoing share message from user to the conversation's chatId and does not store
     * it. sendState 0 is the pending state that markMessageSent moves to 1 and
     * markStaleSendingAsFailed to 2.
     */
    public ChatMessage buildTopicShareMessage(RecentMessage recentMessage, Topic topic, User user) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setBelongId(user.getId());
        chatMessage.setChatId(recentMessage.getChatId());
        chatMessage.setFid(user.getId());
        chatMessage.setUid(recentMessage.getChatId());
        chatMessage.setFhpic(user.getNick());
        chatMessage.setFnick(user.getNick());
        chatMessage.setFhpic(user.getHpic());
        chatMessage.setType(MessageType.SHARETOPIC.getValue());
        chatMessage.setTag(2);
        chatMessage.setRead(true);
        chatMessage.setSend(true);
        chatMessage.setSendState(0);
        chatMessage.setFhFlag(user.gethFlag());
        chatMessage.setfSex(user.getSex());

        MessageResource mesageResource = new MessageResource();
        // Missing topic text fields become empty strings. mediaLength is copied only when
        // positive, and only the first picture is kept.
        mesageResource.setTopicName(StringUtils.isNotEmpty(topic.getChannelName()) ? topic.getChannelName() : "");
        mesageResource.setContentType(topic.getChannelType());
        mesageResource.setContentId(topic.getId() + "");
        mesageResource.setContentStr(StringUtils.isNotEmpty(topic.getContent()) ? topic.getContent() : "");
        mesageResource.setContentType(topic.getChannelType());
        if (topic.getMediaLength() != null && topic.getMediaLength() > 0) {
            mesageResource.setMediaLength(topic.getMediaLength());
        }
        mesageResource.setMediaUrl((StringUtils.isNotEmpty(topic.getMediaUrl()) ? topic.getMediaUrl() : null));
        if (topic.getPictures() != null && topic.getPictures().size() > 0) {
            mesageResource.setContentPhoto(topic.getPictures().get(0));
        }
        chatMessage.setTopicContent(new com.google.gson.Gson().toJson(mesageResource));
        return chatMessage;
    }

    /**
     * The peer is the topic creator, so chatId and uid are the creator id as a string. The red bag
     * data is serialized next to the topic content.
     */
    public ChatMessage buildRewardMessage(Topic topic, User user, RedBagMessage redBagMessage, String message) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setBelongId(user.getId());
        chatMessage.setChatId("" + topic.getCreatorId());
        chatMessage.setFid(user.getId());
        chatMessage.setUid("" + topic.getCreatorId());
        chatMessage.setFhpic(user.getNick());
        chatMessage.setFnick(user.getNick());
        chatMessage.setFhpic(user.getHpic());
        chatMessage.setType(MessageType.REWARD.getValue());
        chatMessage.setTag(2);
        chatMessage.setRead(true);
        chatMessage.setSend(true);
        chatMessage.setSendState(0);
        chatMessage.setFhFlag(user.gethFlag());
        chatMessage.setfSex(user.getSex());
        chatMessage.setContent(message);
        chatMessage.setRedbagId(redBagMessage.getRedMoneyId());

        MessageResource mesageResource = new MessageResource();
        mesageResource.setTopicName(StringUtils.isNotEmpty(topic.getChannelName()) ? topic.getChannelName() : "");
        mesageResource.setContentType(topic.getChannelType());
        mesageResource.setContentId(topic.getId() + "");
        mesageResource.setContentStr(StringUtils.isNotEmpty(topic.getContent()) ? topic.getContent() : "");
        mesageResource.setContentType(topic.getChannelType());
        if (topic.getMediaLength() != null && topic.getMediaLength() > 0) {
            mesageResource.setMediaLength(topic.getMediaLength());
        }
        mesageResource.setMediaUrl((StringUtils.isNotEmpty(topic.getMediaUrl()) ? topic.getMediaUrl() : null));
        if (topic.getPictures() != null && topic.getPictures().size() > 0) {
            mesageResource.setContentPhoto(topic.getPictures().get(0));
        }
        chatMessage.setTopicContent(new com.google.gson.Gson().toJson(mesageResource));
        chatMessage.setRedMoney(new com.google.gson.Gson().toJson(redBagMessage));
        return chatMessage;
    }

    /**
     * Upsert keyed on chatId and belongId, not on id, so every path that saves a recent lands on
     * the one row for that owner and peer. An existing row gets draft, content, avatar, nick,
     * lastTime, state and unread count overwritten from the argument. A new row gets sort 10 for
     * the customer-service peer and 9 for the greet peer before insert.
     */
    private synchronized void saveOrUpdateRecent(RecentMessage recentMessage) {
        if (recentMessage == null)
            return;
        try {
            RecentMessage currentRecent = db.a(h.a(RecentMessage.class).a("chatId", "=", recentMessage.getChatId())
                    .b("belongId", "=", recentMessage.getBelongId()));
            if (currentRecent != null) {
                currentRecent.setDraft(recentMessage.getDraft());
                currentRecent.setContent(recentMessage.getContent());
                currentRecent.setChatHpic(recentMessage.getChatHpic());
                currentRecent.setChatNick(recentMessage.getChatNick());
                currentRecent.setLastTime(recentMessage.getLastTime());
                // A zero sort never replaces the stored one, so a caller whose copy has sort 0
                // keeps an existing row's pinned position. This is why the sort of 0 set in
                // findOrCreateGreetRecent only affects newly inserted rows.
                if (ParseUtil.longToInt(recentMessage.getSort()) != 0) {
                    currentRecent.setSort(recentMessage.getSort());
                }
                currentRecent.setState(recentMessage.getState());
                currentRecent.setUnReadNum(recentMessage.getUnReadNum());
                db.a(currentRecent);
            } else {
                if (SystemSender.SANSAN.equals(recentMessage.getChatId())) {
                    insertWelcomeMessage();
                    recentMessage.setSort(10L);
                } else if (SystemSender.GREET.equals(recentMessage.getChatId())) {
                    recentMessage.setSort(9L);
                }
                db.a(recentMessage);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every outgoing message of the current user still at sendState 0 becomes 2. There is no time
     * bound, so a send in flight when this runs is marked as well. Nothing happens without a
     * logged-in user with a non-empty id.
     */
    public void markStaleSendingAsFailed() {
        try {
            if (HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
                if (db.c(ChatMessage.class)) {
                    db.a("update  chatMessage set sendState = " + "2" + " where belongId = " + "'"
                            + escapeSql(HiApplcation.getInstance().getCurrentUser().getId()) + "'"
                            + " and sendState = 0 and isSend = 1;");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only when a stored copy exists and is still at sendState 0. A message already at 1 or
     * 2 is not overwritten, and an unknown messageId is not inserted.
     */
    public void saveIfNotSent(ChatMessage chatMessage) {
        try {
            if (db.c(ChatMessage.class)) {
                ChatMessage old = db.a(h.a(ChatMessage.class).a("messageId", "=", chatMessage.getMessageId()));
                if (old != null && ParseUtil.integerToInt(old.getSendState()) == 0) {
                    db.a(chatMessage);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Moves sendState only from 0 to 1, so a message already marked 2 stays 2.
     */
    public void markMessageSent(String messageId) {
        try {
            if (db.c(ChatMessage.class)) {
                ChatMessage message = db.a(h.a(ChatMessage.class).a("messageId", "=", messageId));
                if (message != null && ParseUtil.integerToInt(message.getSendState()) == 0) {
                    message.setSendState(1);
                    db.a(message);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pages by id rather than sendTime, with id as an exclusive bound. An empty belongId returns
     * null.
     */
    public List<ChatMessage> loadOlderMessages(String belongId, Long id, int quantity, String chatId) {
        try {
            if (!StringUtils.isEmpty(belongId)) {
                if (id != null) {
                    return db.b(h.a(ChatMessage.class).a(l.a("belongId", "=", belongId).b("chatId", "=", chatId))
                            .b(l.a("id", "<", id))
                            .a("id", true).a(quantity));
                } else {
                    return db.b(h.a(ChatMessage.class).a(l.a("belongId", "=", belongId).b("chatId", "=", chatId))
                            .a("id", true).a(quantity));
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 加载更旧的未读消息
     *
     * @param belongId
     * @param id       最早一条未读消息的id
     * @param quantity 加载数量
     * @return 老的未读消息
     */
    public List<ChatMessage> loadOlderUnreadMessages(String belongId, Long id, int quantity, String chatId) {

        // Same paging as loadOlderMessages, restricted to unread rows (isRead 0).
        try {
            if (!StringUtils.isEmpty(belongId)) {
                if (id != null) {
                    return db.b(h.a(ChatMessage.class).a(l.a("belongId", "=", belongId).b("chatId", "=", chatId))
                            .b("id", "<", id).b("isRead", "=", 0)
                            .a("id", true).a(quantity));
                } else {
                    return db.b(h.a(ChatMessage.class).a(l.a("belongId", "=", belongId).b("chatId", "=", chatId))
                            .a("id", true).b("isRead", "=", 0).a(quantity));
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 将未读聊天信息标记成已读, 并更新最近联系人的未读条数
     */
    public void markMessagesRead(RecentMessage recentMessage, ChatMessage message, String chatId) {
        // Marks every message in the conversation with id up to and including the given one as
        // read. The badge is then set to the real count of unread messages left, not decremented.
        try {
            db.a("update ChatMessage set isRead = 1 where id <= " + message.getId() + " and belongId = '" + escapeSql(message.getBelongId())
                    + "' and chatId ='" + escapeSql(chatId) + "';");
            if (recentMessage != null && db.c(RecentMessage.class)) {
                long unreadCount = db.c(h.a(ChatMessage.class).a("isRead", "=", 0).b("belongId", "=", message.getBelongId())
                        .b("chatId", "=", chatId));
                if (recentMessage.getId() != null) {
                    recentMessage.setUnReadNum((int) unreadCount);
                    db.a(recentMessage);
                } else {
                    recentMessage = db.a(h.a(RecentMessage.class).a("chatId", "=", chatId).b("belongId", "=", message.getBelongId()));
                    if (recentMessage != null) {
                        recentMessage.setUnReadNum((int) unreadCount);
                        db.a(recentMessage);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 标记已读并删除id不大于指定消息的聊天信息, 没有未读时清空最近联系人预览
     *
     * @param recentMessage 最近联系人
     * @param content       截止的消息
     * @param chatId        聊天ID
     */
    public void markMessagesReadAndClear(RecentMessage recentMessage, ChatMessage content, String chatId) {
        // The read marking runs first so its count is taken before the rows are deleted. After the
        // delete, the preview is cleared only when no unread messages remain.
        markMessagesRead(recentMessage, content, chatId);
        try {
            db.a(ChatMessage.class, l.a("belongId", "=", content.getBelongId()).b("chatId", "=", chatId).b("id", " <= ", content.getId()));
            if (db.c(RecentMessage.class)) {
                long unreadCount = db.c(h.a(ChatMessage.class).a("isRead", "=", "0").b("belongId", "=", content.getBelongId())
                        .b("chatId", "=", chatId));
                if (unreadCount == 0L) {
                    if (recentMessage.getId() != null) {
                        recentMessage.setUnReadNum((int) unreadCount);
                        recentMessage.setContent(null);
                        db.a(recentMessage);
                    } else {
                        recentMessage = db.a(h.a(RecentMessage.class).a("chatId", "=", chatId).b("belongId", "=", content.getBelongId()));
                        if (recentMessage != null) {
                            recentMessage.setUnReadNum((int) unreadCount);
                            recentMessage.setContent(null);
                            db.a(recentMessage);
                            db.a(recentMessage);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles single quotes so a value stays inside its '...' literal in the hand-built SQL;
        // a'b becomes a''b. A null value stays null and is concatenated as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
