/*
 * Receives incoming XMPP chat messages for the logged-in user and turns them into stored chat
 * records, chat-list updates, alerts or broadcasts. The shared instance is attached as a
 * chat-created listener. Each new Chat gets a message listener that hands every packet to
 * handleMessage, which is synchronized so packets are processed one at a time. handleMessage
 * parses the body into a ChatMessage and drops receipts, errors, delayed system notices and
 * unparseable content. It then assigns the chat id and a per-user message id, skips duplicates and
 * the user's own messages, and either saves and dispatches the message or broadcasts it as an
 * interaction event. It reads the current user from HiApplcation throughout and, for belongId,
 * without a null check.
 */
package cn.lansatia.hichat.listener;

import android.content.Intent;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.constants.SystemSender;
import cn.lansatia.hichat.common.constants.TextSource;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.ChatMessageRedBagRefund;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.common.entity.ChatProductResource;
import cn.lansatia.hichat.common.entity.RedBagMessage;
import cn.lansatia.hichat.common.entity.SexFollowContent;
import cn.lansatia.hichat.common.util.ChatListManager;
import cn.lansatia.hichat.common.util.LocalMessageManager;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TimeUtil;

/**
 * 聊天信息的处理器
 */
public class ChatMessageHandler implements ChatManagerListener {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static volatile ChatMessageHandler instance;

    private ChatMessageHandler() {

    }

    /**
     * The whole method is synchronized, so concurrent first calls still create exactly one
     * handler.
     */
    public static synchronized ChatMessageHandler getInstance() {
        if (instance == null) {
            instance = new ChatMessageHandler();
        }
        return instance;
    }

    /**
     * Smack calls this for every new Chat, whether created locally or by an incoming message; the
     * boolean telling which is ignored.
     */
    @Override
    public void chatCreated(Chat connection, boolean flag) {
        // Every packet delivered to this listener is forwarded to handleMessage.
        connection.addMessageListener(new ChatMessageListener() {
            @Override
            public void processMessage(Chat packetConnection,
                          Message packet) {
                // No filtering happens here; all checks live in handleMessage.
                handleMessage(packet);
            }
        });
    }

    /**
     * 解析红包退款内容并设置消息的相关用户信息
     *
     * @param chatMessage 红包退款消息
     * @return 解析成功返回true
     */
    private boolean applyRedBagRefund(ChatMessage chatMessage) {
        // Copies the refund's r-prefixed user fields into the sender fields and its tid into uid,
        // so the later uid check compares tid with the current user. When the content does not
        // parse, nothing is set and false is returned.
        boolean result = false;
        ChatMessageRedBagRefund redBagRefund = new ChatMessageRedBagRefund()
                .getChatMessageRedBagRefund(chatMessage.getContent());
        if (redBagRefund != null) {
            chatMessage.setfSex(redBagRefund.getRsex());
            chatMessage.setFhpic(redBagRefund.getRhpic());
            chatMessage.setFid("" + redBagRefund.getRid());
            chatMessage.setFnick(redBagRefund.getRnick());
            chatMessage.setUid("" + redBagRefund.getTid());
            result = true;
        }

        return result;
    }
    /**
     * 消息处理(概述：根据收到的数据进行相关数据分组，例如(好友信息,系统信息,群组信息))
     *
     * @param packet 消息包
     */
    private synchronized void handleMessage(Message packet) {
        // 检测消息是否有效(消息为空，不进行处理)
        if (packet == null) {
            return;
        }

        // 检测消息是否有效(消息内容为空,但是用于消息读取状态的收发)
        String body = packet.getBody();
        // 检测消息读取状态的收发
        if (StringUtils.isEmpty(body)) {
            // An empty body is treated as a delivery receipt. If the receipt extension is present,
            // its id is passed to completeMessage; either way, processing stops here.
            DeliveryReceipt receipt = (DeliveryReceipt) packet.getExtension("received", "urn:xmpp:receipts");

            if (receipt != null) {
                // 执行本地消息的处理
                LocalMessageManager.INSTANCE.completeMessage(receipt.getId());
            }
            // A body-less packet never reaches chat parsing, even when it carries no receipt.
            return;
        }

        // 过滤错误类型的消息
        if (!StringUtils.isNotEmpty(body) || Message.Type.error.equals(packet.getType())) {
            // Stanzas of type error are discarded before parsing.
            return;
        }

        // 通过消息包获取消息内容
        ChatMessage message = null;
        // urn:xmpp:delay is the standard delayed-delivery extension, present when the server
        // stored the message and hands it over later, for example after reconnecting.
        ExtensionElement extension = packet.getExtension("delay",
                "urn:xmpp:delay");
        // The parsed result is used below without a null check, so getMessage has to return an
        // object for any non-empty body.
        message = new ChatMessage().getMessage(body);

        // 对于延迟送达的系统消息进行过滤
        if (extension != null) {
            // A delayed message with no type, or with a type from 200 to 207, is dropped. For
            // example, a delayed 203 returns here while a delayed 100 continues. Messages of those
            // types that are not delayed are not filtered here.
            Integer messageType = message.getType();
            if (messageType == null
                    || ((messageType == 200) || (messageType == 201)
                    || (messageType == 202) || (messageType == 203)
                    || (messageType == 204) || (messageType == 205)
                    || (messageType == 206) || (messageType == 207))) {
                return;
            }
        }

        // 设置消息所属的用户
        message.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
        // A missing type stops processing here; every later branch compares the Integer type with
        // int constants, which would unbox null.
        if (message.getType() == null) {
            return;
        }

        // 红包退款消息需解析出相关用户信息，解析失败则不处理
        if (message.getType() == MessageType.REWARD_REFUND.getValue()) {
            // Refund messages whose content cannot be parsed into user fields are dropped.
            boolean result = applyRedBagRefund(message);
            if (!result) {
                return;
            }
        }
        // 根据消息类型设置聊天对象ID
        if (message.getType() == MessageType.FOLLOWTYPE.getValue()) {
            message.setChatId(SystemSender.FOLLOW.getCode());
        } else if (message.getType() == MessageType.SEXFOLLOW.getValue()) {
            // Any exception while parsing the follow content drops the message.
            try {
                SexFollowContent followContent = new SexFollowContent()
                        .getSexFollowContent(message.getContent());
                if (followContent != null) {
                    if (followContent.getMtype() == 1) {
                        message.setChatId(SystemSender.COMMENT.getCode());
                    } else if (followContent.getMtype() == 2) {
                        message.setChatId(SystemSender.FOLLOW.getCode());
                    }
                }
            } catch (Exception e) {
                return;
            }

        } else if (message.getType() == MessageType.TOPICCOMMENT.getValue()) {
            message.setChatId(SystemSender.COMMENT.getCode());
        } else {
            message.setChatId(message.getFid());// 设置聊天对象ID
        }

        // Reward messages must carry a red bag with an id; otherwise they are dropped before any
        // saving.
        if (message.getType() == MessageType.REWARD.getValue()) {
            RedBagMessage redBagMessage = new RedBagMessage().getRedBagMessage(message.getRedMoney());
            if (redBagMessage == null || redBagMessage.getRedMoneyId() == null) {
                return;
            } else {
                //红包id
                message.setRedbagId(redBagMessage.getRedMoneyId());
            }
        }
        // 只处理交互类消息或者发给当前用户的消息
        if (message.getType() != null
                && (message.getType() == MessageType.HHIGHING.getValue() || message.getType() == MessageType.HAGREE.getValue() ||
                message.getType() == MessageType.HRATE.getValue() || message.getType() == MessageType.HHEARTBEAT
                .getValue())
                || (message != null && !StringUtils.isEmpty(message.getUid())
                && HiApplcation.getInstance().getCurrentUser() != null &&
                !StringUtils.isEmpty(HiApplcation.getInstance().getCurrentUser().getId()) && message.getUid().equals
                (HiApplcation.getInstance().getCurrentUser().getId()))) {
            // Reached when the type is HHIGHING, HAGREE, HRATE or HHEARTBEAT, or when uid equals
            // the current user's id. Because && binds tighter than ||, the type-null check guards
            // only the first group.
            if (message != null && message.getType() != null) {//消息的处理,并发送到个控件
                // A non-empty messageId that differs from fid is kept but prefixed with the MD5 of
                // belongId; for example, belongId 42 and id m1 become md5("42") + "m1", so the
                // same id received under different accounts stays distinct. An empty id, or one
                // equal to fid, is replaced by the MD5 of fid (of "_" plus fid when uid is empty)
                // followed by the current time in milliseconds.
                if (!StringUtils.isEmpty(message.getMessageId()) && (!StringUtils.isNotEmpty(message.getMessageId()) || !message.getMessageId().equals(message.getFid()))) {
                    // 为消息ID加上所属用户的前缀
                    message.setMessageId(MD5Util.md5(message.getBelongId()) + message.getMessageId());
                } else {
                    // 生成新的消息ID
                    String messageId = MD5Util.md5(StringUtils.isNotEmpty(message.getUid()) ? message.getFid() : "_" + (StringUtils.isNotEmpty(message.getFid()) ? message.getFid() : ""))
                            + System.currentTimeMillis();
                    message.setMessageId(messageId);
                }
                // 只处理未保存过且不是当前用户自己发出的消息
                if (!ChatManager.INSTANCE.existsMessage(message.getMessageId()) && HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
                    // Messages whose sender fid is empty or equals the current user's id are
                    // ignored, so messages the current user sent are not handled here.
                    if (StringUtils.isNotEmpty(message.getFid()) && !message.getFid().equals(HiApplcation.getInstance().getCurrentUser().getId())) {
                        //保存到本地数据库，并更新ChatList
                        if (message.getType() == 100 || message.getType() == 102 ||
                                message.getType() == 101 || message.getType() == MessageType.FOLLOWTYPE.getValue() ||
                                message.getType() == MessageType.HREQUEST.getValue() || message.getType() == MessageType.SHARETOPIC.getValue() || message.getType() == MessageType.SEXFOLLOW.getValue()
                                || message.getType() == MessageType.TOPICCOMMENT.getValue() || message.getType() == MessageType
                                .NORMALIMAGE.getValue() || message.getType() == MessageType.REWARD.getValue() ||
                                message.getType() == MessageType.REWARD_RECEIVED.getValue() || message.getType() == MessageType.REWARD_REFUND.getValue()) {//保存到本地数据库
                            // 清除消息的本地ID
                            if (message.getId() != null) {
                                // A local id carried in from parsing is cleared before the message
                                // is saved.
                                message.setId(null);
                            }
                            //设置内容的类型
                            if (StringUtils.isNotEmpty(message.getTopicContent()) && message.getType() == 100) {
                                //话题类型进行处理
                                ChatMessageResource chatMessageResource = new ChatMessageResource().getChatMessageResource(message.getTopicContent());
                                // A topic resource is stored only when its content is complete:
                                // type 2 needs a photo, type 1 needs text, type 3 needs nothing.
                                // The message shows as TEXTCONTENT only if saving succeeds;
                                // otherwise its show type is left as it was.
                                if (chatMessageResource != null && ((chatMessageResource.getContentType() == 2 && StringUtils.isNotEmpty(chatMessageResource.getContentPhoto())) || (chatMessageResource.getContentType() == 1 && StringUtils.isNotEmpty(chatMessageResource.getContentStr())) || chatMessageResource.getContentType() == 3)) {
                                    chatMessageResource.setIsSend(false);
                                    chatMessageResource.setUserId(HiApplcation.getInstance().getCurrentUser().getId());
                                    chatMessageResource.setChatId(message.getChatId());
                                    chatMessageResource.setCreateTime(TimeUtil.parseTimestamp(message.getMessageSendTime()));
                                    if (ChatManager.INSTANCE.saveChatMessageResource(chatMessageResource)) {
                                        message.setLocalShowType(TextSource.TEXTCONTENT.getValue());
                                    }
                                }

                            } else if (StringUtils.isNotEmpty(message.getProductContent()) && message.getType() == 100) {
                                //商品类型处理
                                ChatProductResource chatProductResource = new ChatProductResource().getChatProductResource(message.getProductContent());
                                // Product content is used only when the message has no topic
                                // content, since this is the else branch of the topic check. Its
                                // show type becomes TEXTPRODUCTCONTENT only when saving succeeds.
                                if (chatProductResource != null) {
                                    chatProductResource.setIsSend(false);
                                    chatProductResource.setUserId(HiApplcation.getInstance().getCurrentUser().getId());
                                    chatProductResource.setChatId(message.getChatId());
                                    chatProductResource.setCreateTime(TimeUtil.parseTimestamp(message.getMessageSendTime()));
                                    if (ChatManager.INSTANCE.saveChatProductResource(chatProductResource)) {
                                        message.setLocalShowType(TextSource.TEXTPRODUCTCONTENT.getValue());
                                    }
                                }
                            }

                            //在数据保存到数据库之前过滤掉内容为空的不需要保存
                            if (StringUtils.isNotEmpty(message.getTopicContent()) && message.getType() == 180) {
                                // For type 180 the completeness rule drops the whole message. A
                                // missing resource, a missing content type, type 2 without a photo
                                // or type 1 without text all return before anything is saved.
                                ChatMessageResource chatMessageResource = new ChatMessageResource().getChatMessageResource(message.getTopicContent());
                                if (chatMessageResource == null || chatMessageResource.getContentType() == null || (chatMessageResource.getContentType() == 2 && StringUtils.isEmpty(chatMessageResource.getContentPhoto())
                                ) || (chatMessageResource.getContentType() == 1 && StringUtils.isEmpty(chatMessageResource.getContentStr()))) {
                                    return;
                                }
                            }
                            //通知到主页面（包括其他通知）
                            boolean exist = false;
                            // An HREQUEST message goes on only if existsRecentForMessage finds a
                            // match. Even then it is not saved through handleIncomingMessage; it
                            // only reaches the chat-list dispatch below.
                            if (message.getType() == MessageType.HREQUEST.getValue()) {
                                exist = ChatManager.INSTANCE.existsRecentForMessage(message);
                            }
                            if (exist || message.getType() != MessageType.HREQUEST.getValue()) {
                                if (message.getType() != MessageType.HREQUEST.getValue()) {
                                    //保存新消息在本地数据库(聊天相关信息处理处理)
                                    if (StringUtils.isNotEmpty(message.getMessageSendTime())) {
                                        // messageSendTime arrives as text and is converted with
                                        // parseTimestamp into sendTime before saving.
                                        message.setSendTime(TimeUtil.parseTimestamp(message.getMessageSendTime()));
                                    }
                                    // A result of 0 stops here, so neither the chat list is
                                    // updated nor an alert played.
                                    Integer result = ChatManager.INSTANCE.handleIncomingMessage(message, null, false, false);
                                    if (result == 0) {
                                        return;
                                    }
                                }

                                //更新聊天列表
                                ChatListManager.INSTANCE.dispatchNewMessage(message);
                                //判断app在前台且活跃(简单来说提示音)
                                if (message.getType() != MessageType.FOLLOWTYPE.getValue() && message.getType() != MessageType
                                        .SEXFOLLOW.getValue() && message.getType() != MessageType.TOPICCOMMENT.getValue()
                                        && message.getType() != MessageType.REWARD_RECEIVED.getValue() &&
                                        message.getType() != MessageType.REWARD_REFUND.getValue()
                                        ) {
                                    // Alerts play only while the app is in the foreground and the
                                    // keyguard is unlocked. Vibration and sound each follow the
                                    // user's local setting, where 1 means on. Follow, SEXFOLLOW,
                                    // topic comment, red bag received and refund notices skip this
                                    // block and stay silent.
                                    if (HiApplcation.getInstance().isForeground() && !HiApplcation.getInstance().isKeyguardLocked()) {
                                        if (HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmShake() == 1) {
                                            HiApplcation.getInstance().vibrate();
                                        }

                                        if (HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getmVoice() == 1) {
                                            //播放提示音
                                            HiApplcation.getInstance().playRingtone().start();
                                        }
                                    }
                                }
                            }
                        } else if (message.getType() >= MessageType.HAGREE.getValue() && message.getType() <= MessageType.HHEARTBEAT.getValue()) {//判断是否其中之一(交互类型)
                            /**
                             * 开启界面发送广播
                             */
                            if (MessageType.HHEARTBEAT.getValue() != message.getType() && MessageType.HRATE.getValue() != message.getType()) {
                                // Every interaction type except heartbeat and rate is marked read
                                // before it is broadcast.
                                message.setRead(true);
                            }
                            // Interaction messages are not saved. They are sent as a broadcast
                            // that only receivers holding the cn.lansatia.hichat.msg permission
                            // get, with the message as an extra.
                            Intent intent = new Intent("cn.lansatia.hichat.broadcast.h_control_message");
                            intent.putExtra("h_control_message", message);
                            HiApplcation.getInstance().sendBroadcast(intent, "cn.lansatia.hichat.msg");
                        } else if (MessageType.LOGINBLACK.getValue() == message.getType()) {
                            //保存到新消息列表
                            ChatListManager.INSTANCE.dispatchNewMessage(message);
                        }
                    }
                }
            }
        }
    }
}
