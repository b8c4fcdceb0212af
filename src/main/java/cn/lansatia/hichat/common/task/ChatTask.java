/*
 * Runs one chat operation on a worker thread, chosen by the ChatTaskAction that the constructor
 * sets, and reports back through a weakly held ChatHandler using numeric message codes. Sending
 * saves the message locally first and uploads voice or image files. It then delivers the message
 * over the Smack chat to uid@serverHost, retries once after a throttled push-service restart, and
 * marks the message failed when that does not work. Other actions load a page of history, check
 * whether a shared text or product resource exists, or query and claim a red bag through UserApi.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;

import org.jivesoftware.smack.chat.Chat;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.constants.MessageAction;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.constants.TextSource;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.common.entity.ChatProductResource;
import cn.lansatia.hichat.common.entity.Message;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.RedBagMessage;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.vo.ChatMessageVo;
import cn.lansatia.hichat.common.handler.ChatHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.ChatListManager;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.LocalMessageManager;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.MessageBuilder;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringListHolder;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.SmackService;
import cn.lansatia.hichat.service.UserApi;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * 聊天任务
 */
public class ChatTask implements Runnable {

    /**
     * 处理器
     */
    private WeakReference<ChatHandler> handlerRef;

    /**
     * 聊天记录Id
     */
    private String chatId;

    /**
     * 回话表Id
     */
    private Long fromId;

    /**
     * 聊天记录Id
     */
    private Long beforeId;

    /**
     * 任务类型(区分是查询聊天记录还是发消息)
     */
    private ChatTaskAction action;

    /**
     * 聊天信息
     */
    private ChatMessage chatMessage;

    /**
     * 共享话题文本
     */
    private ChatMessageResource messageResource;

    /**
     * 共享商品
     */
    private ChatProductResource productResource;

    /**
     * 红包
     */
    private Long redbagId;

    /**
     * 所属用户
     */
    private String belongId;

    /**
     * 最近消息标识
     */
    private RecentMessage recentMessage;

    /**
     * 是否有新消息标识
     */
    private boolean newRecent;

    /**
     * 上次重启接收通知任务的时间
     */
    private String restartTimeKey = "last_restart_smack_time";

    /**
     * 构造方法(查询聊天消息)
     */
    public ChatTask(ChatHandler chatHandler, Long fromId, Long beforeId, String chatId, String belongId) {
        // Query tasks use fromId to clear unread counts and beforeId as the paging point for
        // loadChatHistory.
        this.handlerRef = new WeakReference<>(chatHandler);
        this.fromId = fromId;
        this.beforeId = beforeId;
        this.chatId = chatId;
        this.belongId = belongId;
        this.action = ChatTaskAction.QUERY;
    }

    /**
     * 构造方法(指定任务类型)
     */
    public ChatTask(ChatHandler chatHandler, ChatMessage chatMessage, String chatId, ChatTaskAction action) {
        // The action is given by the caller; with REDBAG_DETAIL the red bag id is read from
        // chatMessage rather than from a separate field.
        this.handlerRef = new WeakReference<>(chatHandler);
        this.chatId = chatId;
        this.chatMessage = chatMessage;
        this.action = action;
    }

    /**
     * 构造方法（红包领取）
     */
    public ChatTask(ChatHandler chatHandler, Long id, String chatId, RecentMessage recentMessage, ChatMessage chatMessage, ChatTaskAction action) {
        // The id fills redbagId for GET_REDBAG; recentMessage and chatMessage are used to build
        // and record the reward message after a successful claim.
        this.handlerRef = new WeakReference<>(chatHandler);
        this.chatId = chatId;
        this.redbagId = id;
        this.recentMessage = recentMessage;
        this.chatMessage = chatMessage;
        this.action = action;
    }

    /**
     * 构造方法(发送消息)
     */
    public ChatTask(ChatMessage chatMessage, ChatMessageResource messageResource, ChatProductResource productResource, RecentMessage recentMessage,
                    ChatHandler chatHandler, boolean newRecent) {
        // The handler may be null, as for the reward message queued by getRedBag; every send below
        // checks the reference first.
        this.chatMessage = chatMessage;
        this.messageResource = messageResource;
        this.productResource = productResource;
        this.recentMessage = recentMessage;
        this.handlerRef = new WeakReference<>(chatHandler);
        this.newRecent = newRecent;
        this.action = ChatTaskAction.SEND;
    }

    /**
     * 构造方法（检查消息内容）
     *
     * @param messageResource 消息内容
     * @param chatHandler     消息处理器
     */
    public ChatTask(ChatMessageResource messageResource, ChatHandler chatHandler) {
        this.messageResource = messageResource;
        this.handlerRef = new WeakReference<>(chatHandler);
        this.action = ChatTaskAction.CHECKMESSAGERESOURCE;
    }

    /**
     * 构造方法（检查商品内容）
     *
     * @param productResource 商品内容
     * @param chatHandler     消息处理器
     */
    public ChatTask(ChatProductResource productResource, ChatHandler chatHandler) {
        this.productResource = productResource;
        this.handlerRef = new WeakReference<>(chatHandler);
        this.action = ChatTaskAction.CHECKPRODUCTRESOURCE;
    }

    public void run() {
        if (this.action == ChatTaskAction.SEND) {
            // A recent entry without an id is treated as new, so after sending, clearUnreadCount
            // also runs for it.
            if (!newRecent && recentMessage != null && recentMessage.getId() == null) {
                newRecent = true;
            }
            // Code 1 goes out before sending unless the recent entry's chat id is "5000" or the
            // current user's private-chat flag is set.
            if (recentMessage != null && !"5000".equals(recentMessage.getChatId())) {
                if (!HiApplcation.getInstance().getCurrentUser().getIsPrivateChatFlag() && handlerRef.get() !=
                        null) {
                    handlerRef.get().sendEmptyMessage(1);
                }
            }
            // Both steps need chatMessage; with none, a SEND task only does the checks above.
            if (chatMessage != null) {
                sendChatMessage();
            }
            if (chatMessage != null) {
                if (newRecent) {
                    clearUnreadCount();
                }
            }
        } else if (this.action == ChatTaskAction.QUERY) {
            queryChatMessages();
        } else if (this.action == ChatTaskAction.CHECKMESSAGERESOURCE) {
            checkMessageResource();
        } else if (this.action == ChatTaskAction.CHECKPRODUCTRESOURCE) {
            checkProductResource();
        } else if (this.action == ChatTaskAction.REDBAG_DETAIL) {
            queryRedBag();
        } else if (this.action == ChatTaskAction.GET_REDBAG) {
            getRedBag();
        }
    }


    /**
     * 检查共享文本内容是否存在
     */
    private void checkMessageResource() {
        // Replies 16 when the resource already exists and 17 otherwise.
        boolean exists = ChatManager.INSTANCE.existsChatMessageResource(messageResource);
        if (exists == true) {
            ChatHandler chatHandler = handlerRef.get();
            if (chatHandler != null) {
                chatHandler.sendEmptyMessage(16);
            }

        } else {
            ChatHandler chatHandler = handlerRef.get();
            if (chatHandler != null) {
                chatHandler.sendEmptyMessage(17);
            }
        }
    }

    /**
     * 检查共享商品是否存在
     */
    private void checkProductResource() {
        // Only an existing product sends code 18; otherwise the handler gets nothing.
        boolean exists = ChatManager.INSTANCE.existsChatProductResource(productResource);
        if (exists == true) {
            ChatHandler chatHandler = handlerRef.get();
            if (chatHandler != null) {
                chatHandler.sendEmptyMessage(18);
            }
        }
    }

    private void sendChatMessage() {

        // Two levels of catch: the inner one retries delivery for errors outside the upload phase,
        // and the outer one marks the message failed with send state 2 for anything the inner one
        // rethrows or raises itself.
        try {
            // True only while files are uploaded, so an upload error is rethrown to the outer
            // catch instead of being retried as a delivery failure.
            boolean uploading = false;
            try {
                chatMessage.setMsgTime(System.currentTimeMillis());
                // A message without an id is new and gets its timestamps, resources and messageId
                // here; one with an id is a resend and only has its state reset to 0.
                if (chatMessage.getId() == null) {
                    chatMessage.setSendTime(System.currentTimeMillis());
                    if (messageResource != null) {
                        // The resource takes the message's send time, code 5 is sent, and the
                        // resource goes into topicContent as JSON; for a TEXT message a successful
                        // save also sets the local show type.
                        messageResource.setCreateTime(chatMessage.getSendTime());
                        if (handlerRef.get() != null) {
                            handlerRef.get().sendEmptyMessage(5);
                        }
                        chatMessage.setTopicContent(new Gson().toJson(messageResource));
                        chatMessage.setSendTime(chatMessage.getSendTime());
                        if (chatMessage.getType() == MessageType.TEXT.getValue()) {
                            if (ChatManager.INSTANCE.saveChatMessageResource(messageResource)) {
                                chatMessage.setLocalShowType(TextSource.TEXTCONTENT.getValue());
                            }
                        }
                    }
                    if (productResource != null) {
                        // Same steps as for the text resource, with code 18 and productContent.
                        productResource.setCreateTime(chatMessage.getSendTime());
                        if (handlerRef.get() != null) {
                            handlerRef.get().sendEmptyMessage(18);
                        }
                        chatMessage.setProductContent(new Gson().toJson(productResource));
                        chatMessage.setSendTime(chatMessage.getSendTime());
                        if (chatMessage.getType() == MessageType.TEXT.getValue()) {
                            if (ChatManager.INSTANCE.saveChatProductResource(productResource)) {
                                chatMessage.setLocalShowType(TextSource.TEXTPRODUCTCONTENT.getValue());
                            }
                        }
                    }
                    // The id is the MD5 of chatId and belongId joined by an underscore, followed
                    // by the current time in milliseconds as a decimal suffix.
                    chatMessage.setMessageId(MD5Util.md5(chatMessage.getChatId() + "_" + chatMessage.getBelongId()) + System.currentTimeMillis());
                    //保存消息到数据库
                    ChatManager.INSTANCE.saveOutgoingMessage(chatMessage, recentMessage, true, true);
                    // SENDNORMAILMSG adds the message to the pending list and dispatches a message
                    // change to the chat list.
                    notifyMessageState(chatMessage, MessageAction.SENDNORMAILMSG.getValue());
                } else {
                    //保存消息到数据库
                    chatMessage.setSendState(0);
                    ChatManager.INSTANCE.saveMessage(chatMessage);
                    // SENDFAILMSG also adds it to the pending list but dispatches a refresh of the
                    // chat instead.
                    notifyMessageState(chatMessage, MessageAction.SENDFAILMSG.getValue());
                }
                uploading = true;
                //发送语音信息
                if (chatMessage.getType() != null && chatMessage.getType() == MessageType.VOICE.getValue()) {
                    // A voice message is uploaded only when both the local path and subContent are
                    // set; on success the content becomes the server file path, so the built
                    // message carries the remote location.
                    if (StringUtils.isNotEmpty(chatMessage.getLocalPath()) && StringUtils.isNotEmpty(chatMessage.getSubContent())) {
                        String result = HttpUtil.uploadImage(chatMessage.getLocalPath(), true, 1);
                        // A "failed" result marks send state 2, saves, refreshes and returns
                        // without trying delivery.
                        if (ApiResponseParser.getField(result, "result").equals("failed")) {
                            LogUtil.error("sendMsg", "filePath:" + chatMessage.getLocalPath());
                            chatMessage.setSendState(2);
                            ChatManager.INSTANCE.saveMessage(chatMessage);
                            notifyMessageState(chatMessage, MessageAction.REFRESH.getValue());
                            return;
                        }
                        String filePath = ApiResponseParser.getField(result, "filepath");
                        chatMessage.setContent(filePath);
                    }
                }
                //发送图片信息
                if (chatMessage.getType() != null && (chatMessage.getType() == MessageType.IMAGE.getValue()
                        || chatMessage.getType() == MessageType.NORMALIMAGE.getValue())) {
                    if (StringUtils.isNotEmpty(chatMessage.getLocalPath())) {
                        // Images of either type are uploaded with different flags from voice; the
                        // same failure handling applies.
                        String result = HttpUtil.uploadImage(chatMessage.getLocalPath(), false, 2);
                        if (ApiResponseParser.getField(result, "result").equals("failed")) {
                            LogUtil.error("publicConent", "picPath:" + chatMessage.getLocalPath());
                            chatMessage.setSendState(2);
                            ChatManager.INSTANCE.saveMessage(chatMessage);
                            notifyMessageState(chatMessage, MessageAction.REFRESH.getValue());
                            return;
                        }
                        String filePath = ApiResponseParser.getField(result, "filepath");
                        chatMessage.setContent(filePath);
                    }
                }
                // Past this point errors go to the retry path in the inner catch.
                uploading = false;
                Message message = buildMessage(chatMessage);

                // The chat is addressed to the recipient's uid at the configured server host.
                Chat chat = SmackService.INSTANCE.getChatManager().createChat(chatMessage.getUid() + "@" + AppConfig.serverHost, null);
                if (SmackService.INSTANCE.isInServer()) {
                    // On success the message is saved with its current send state and the chat is
                    // refreshed.
                    chat.sendMessage(MessageBuilder.sendMessage(message).getMessage());
                    ChatManager.INSTANCE.saveMessage(chatMessage);
                    notifyMessageState(chatMessage, MessageAction.REFRESH.getValue());
                } else {
                    // When not connected, the push service may be restarted and the task waits 3 s
                    // before one more attempt with a fresh chat; if still not connected the
                    // message is marked failed with state 2.
                    restartSmackIfNeeded();
                    Thread.sleep(3000L);
                    Chat newChat = SmackService.INSTANCE.getChatManager().createChat(chatMessage.getUid() + "@" + AppConfig.serverHost, null);
                    if (SmackService.INSTANCE.isInServer()) {
                        newChat.sendMessage(MessageBuilder.sendMessage(message).getMessage());
                        ChatManager.INSTANCE.saveMessage(chatMessage);
                        notifyMessageState(chatMessage, MessageAction.REFRESH.getValue());
                    } else {
                        chatMessage.setSendState(2);
                        ChatManager.INSTANCE.saveMessage(chatMessage);
                        notifyMessageState(chatMessage, MessageAction.REFRESH.getValue());
                    }
                }
            } catch (Exception ex) {
                if (uploading) {
                    throw ex;
                }
                // For other errors the message is rebuilt and sent once more after the same
                // restart and wait; a successful retry does not save or notify.
                restartSmackIfNeeded();
                Thread.sleep(3000L);
                Message message = buildMessage(chatMessage);
                Chat chat = SmackService.INSTANCE.getChatManager().createChat(chatMessage.getUid() + "@" + AppConfig.serverHost, null);
                if (SmackService.INSTANCE.isInServer()) {
                    chat.sendMessage(MessageBuilder.sendMessage(message).getMessage());
                } else {
                    chatMessage.setSendState(2);
                    ChatManager.INSTANCE.saveMessage(chatMessage);
                    notifyMessageState(chatMessage, MessageAction.REFRESH.getValue());
                }
            }

        } catch (Exception e) {
            // Any error escaping the inner block, including an InterruptedException from the
            // sleeps, ends with send state 2, a save and a refresh.
            chatMessage.setSendState(2);
            ChatManager.INSTANCE.saveMessage(chatMessage);
            notifyMessageState(chatMessage, MessageAction.REFRESH.getValue());
        }
    }

    /**
     * 根据指定的消息对象创建待发送的消息对象
     *
     * @param chatMessage 消息对象
     * @return 待发送的消息对象
     */
    private Message buildMessage(ChatMessage chatMessage) {
        // Only non-empty strings and non-null values are copied, so absent fields keep the Message
        // defaults.
        Message message = new Message();
        if (StringUtils.isNotEmpty(chatMessage.getFhpic())) {
            message.setFhpic(chatMessage.getFhpic());
        }
        if (StringUtils.isNotEmpty(chatMessage.getFid())) {
            message.setFid(chatMessage.getFid());
        }
        if (StringUtils.isNotEmpty(chatMessage.getFnick())) {
            message.setFnick(chatMessage.getFnick());
        }
        if (StringUtils.isNotEmpty(chatMessage.getMessageId())) {
            message.setMessageId(chatMessage.getMessageId());
        }
        if (StringUtils.isNotEmpty(chatMessage.getSubContent())) {
            message.setSubContent(chatMessage.getSubContent());
        }
        if (chatMessage.getTag() != null) {
            message.setTag(chatMessage.getTag());
        }
        if (chatMessage.getType() != null) {
            message.setType(chatMessage.getType());
        }
        if (StringUtils.isNotEmpty(chatMessage.getUid())) {
            message.setUid(chatMessage.getUid());
        }
        if (StringUtils.isNotEmpty(chatMessage.getContent())) {
            message.setContent(chatMessage.getContent());
        }
        if (StringUtils.isNotEmpty(chatMessage.getTopicContent())) {
            message.setTopicContent(chatMessage.getTopicContent());
        }
        if (chatMessage.getFhFlag() != null) {
            message.setFhFlag(chatMessage.getFhFlag());
        }
        if (chatMessage.getfSex() != null) {
            message.setfSex(chatMessage.getfSex());
        }
        if (StringUtils.isNotEmpty(chatMessage.getRedMoney())) {
            message.setRedMoney(chatMessage.getRedMoney());
        }
        return message;
    }

    /**
     * 距上次重启超过15秒时重启推送服务
     */
    private void restartSmackIfNeeded() {
        // The last restart time is kept in UserPrefs under restartTimeKey. For example, with a
        // stored time of 100000 and now 110000 the gap is 10000 ms and nothing happens; at 116000
        // the gap exceeds 15000, so the time is stored and the push service restarted.
        Long current = System.currentTimeMillis();
        if((current - UserPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).getLong(restartTimeKey)) > 15000L) {
            UserPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).putLong(restartTimeKey, current);
            HiApplcation.getInstance().startPushService();
        }
    }

    /**
     * 查询聊天记录
     */
    private void queryChatMessages() {
        // The result object is sent even when loading fails, in which case it carries no messages.
        ChatMessageVo result = new ChatMessageVo();
        try {
            long start = System.currentTimeMillis();
            // Unread counts for fromId are cleared before loading; an exception here skips the
            // load too.
            ChatManager.INSTANCE.clearUnreadById(fromId);
            List<ChatMessage> chatMessages = ChatManager.INSTANCE.loadChatHistory(chatId, belongId, beforeId, 20);
            if (chatMessages != null && chatMessages.size() != 0) {
                // The loaded list is reversed in place before it is handed on; an empty or null
                // list leaves the result without messages.
                Collections.reverse(chatMessages);
                result.setChatMessages(chatMessages);
            }
            long end = System.currentTimeMillis();
            // The query is padded to at least one second: a load taking 300 ms is followed by a
            // 700 ms sleep.
            if (end - start < 1000) {
                Thread.sleep(1000 - (end - start));
            }
        } catch (Exception ex) {
            // 忽略异常，返回空结果
        }
        if (this.handlerRef.get() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("chatMessageVo", result);
            android.os.Message msg = MessageFactory.obtainMessage();
            // Code 6 carries the ChatMessageVo under "chatMessageVo".
            msg.what = 6;
            msg.setData(bundle);
            this.handlerRef.get().sendMessage(msg);
        }
    }

    /**
     * 查询红包详细信息
     */
    private void queryRedBag() {
        Bundle bundle = new Bundle();
        // The red bag id comes from chatMessage here, not from the redbagId field.
        String response = UserApi.getRedBagInfo(chatMessage.getRedbagId(), chatId);
        int result = ResponseStateUtil.parseResponseCode(response, bundle);
        // Success adds the parsed red bag and the original message; a parse error sets resultType
        // to the Error code; the other state adds the response content. Code 20 is sent in every
        // case while the handler is alive.
        if (ResultState.SUCCESS_STATE.getValue() == result) {
            try {
                bundle.putSerializable("redBag", ApiResponseParser.parseRedBag(response));
                bundle.putSerializable("chatMessage", chatMessage);
            } catch (Exception ex) {
                bundle.putInt("resultType", ApiResultCode.Error.getCode());
            }
        } else if (ResultState.OTHER_STATE.getValue() == result) {
            String resultContent = ApiResponseParser.getContent(response);
            bundle.putString("resultContent", resultContent);
        }
        if (this.handlerRef.get() != null) {
            android.os.Message msg = MessageFactory.obtainMessage();
            msg.what = 20;
            msg.setData(bundle);
            this.handlerRef.get().sendMessage(msg);
        }
    }

    /**
     * 领取红包
     */
    private void getRedBag() {
        Bundle bundle = new Bundle();
        // Same response handling as queryRedBag, but success queues two tasks instead of filling
        // the bundle, and the reply code is 21.
        String response = UserApi.getRedBag(redbagId, chatId);
        int result = ResponseStateUtil.parseResponseCode(response, bundle);
        if (ResultState.SUCCESS_STATE.getValue() == result) {
            try {
                //插入本地消息纪录
                ThreadPool.execute(new ChatTask(buildRewardMessage(chatMessage, redbagId), null, null, recentMessage, null, true));
                //查询钱包信息
                ThreadPool.execute(new WalletTask(HiApplcation.getInstance().getCurrentUser().getId(), null, WalletOperation.QUERY));
            } catch (Exception ex) {
                bundle.putInt("resultType", ApiResultCode.Error.getCode());
            }
        } else if (ResultState.OTHER_STATE.getValue() == result) {
            String resultContent = ApiResponseParser.getContent(response);
            bundle.putString("resultContent", resultContent);
        }
        if (this.handlerRef.get() != null) {
            android.os.Message msg = MessageFactory.obtainMessage();
            msg.what = 21;
            msg.setData(bundle);
            this.handlerRef.get().sendMessage(msg);
        }
    }

    /**
     * 领取红包消息体
     *
     * @param chatMessage 红包消息
     * @param redBagId    红包Id
     * @return 领取红包消息体
     */
    private ChatMessage buildRewardMessage(ChatMessage chatMessage, Long redBagId) {
        // The reward message goes back to the red bag's sender: its chatId and uid are the
        // original message's fid, while fid, nick, avatar, flag and sex come from the current
        // user.
        ChatMessage rewardMessage = new ChatMessage();
        User user = HiApplcation.getInstance().getCurrentUser();
        rewardMessage.setBelongId(user.getId());
        rewardMessage.setChatId(chatMessage.getFid() + "");//对方的id
        rewardMessage.setFid(user.getId());
        rewardMessage.setUid(chatMessage.getFid() + "");
        //对方的昵称
        rewardMessage.setUnick(chatMessage.getFnick());
        rewardMessage.setFhpic(user.getNick());
        rewardMessage.setFnick(user.getNick());
        rewardMessage.setFhpic(user.getHpic());
        rewardMessage.setType(MessageType.REWARD_RECEIVED.getValue());
        // It is created with tag 2, already read, sent and with send state 0; the red bag id is
        // stored both as redbagId and as JSON in redMoney.
        rewardMessage.setTag(2);
        rewardMessage.setRead(true);
        rewardMessage.setSend(true);
        rewardMessage.setSendState(0);
        rewardMessage.setFhFlag(user.gethFlag());
        rewardMessage.setfSex(user.getSex());
        rewardMessage.setRedbagId(redBagId);
        RedBagMessage result = new RedBagMessage();
        result.setRedMoneyId(redBagId);
        rewardMessage.setRedMoney(new Gson().toJson(result));
        return rewardMessage;
    }

    /**
     * 清空未读消息
     */
    private void clearUnreadCount() {
        // The chat id is recorded in StringListHolder before the recent type of the chat is
        // cleared for this owner.
        StringListHolder.INSTANCE.add(chatMessage.getChatId());
        ChatManager.INSTANCE.clearMessageRecentType(chatMessage.getChatId(), chatMessage.getBelongId());
    }


    /**
     * 消息本地通知
     */
    private void notifyMessageState(ChatMessage chatMessage, int action) {
        // Pending-list and state updates go to LocalMessageManager first; then only SENDNORMAILMSG
        // dispatches a message change, while every other action refreshes the chat by id.
        if (action == MessageAction.SENDNORMAILMSG.getValue() || action == MessageAction.SENDFAILMSG.getValue()) {
            LocalMessageManager.INSTANCE.addPending(chatMessage);
        } else if (action == MessageAction.REFRESH.getValue()) {
            LocalMessageManager.INSTANCE.syncState(chatMessage);
        }

        if (action == MessageAction.SENDNORMAILMSG.getValue()) {
            ChatListManager.INSTANCE.dispatchMessageChanged(chatMessage);
        } else {
            ChatListManager.INSTANCE.dispatchRefresh(chatMessage.getChatId());
        }

    }
}
