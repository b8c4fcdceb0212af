/*
 * Builds an outgoing chat Message stamped with the current user's picture, id and nick, and sends
 * it over the shared SmackService XMPP connection to fuid@serverHost. The send happens only when
 * SmackService reports being in the server; otherwise the message is built and dropped. Any
 * exception is logged under "chatService saveHMessage". saveChatMessage always returns null, so
 * callers get no ChatMessage back.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.MessageBuilder;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.Message;

public class ChatMessageHelper {


    public static ChatMessage saveChatMessage(String fuid, Integer type, String content) {
        try {
            Message message = buildMessage(fuid, type, content);
            // getChatManager creates a connection when none exists, so this line can open a
            // connection even when the send below is skipped.
            org.jivesoftware.smack.chat.Chat chat = SmackService.INSTANCE.getChatManager().createChat(fuid + "@" + AppConfig.serverHost, null);
            if (SmackService.INSTANCE.isInServer()) {
                chat.sendMessage(MessageBuilder.sendMessage(message).getMessage());
            }
        } catch (Exception ex) {
            LogUtil.error("chatService saveHMessage", ex.toString());
        }

        return null;
    }

    private static Message buildMessage(String fuid, Integer type, String content) {
        Message message = new Message();

        // The sender fields are copied from the current user only when non-empty; empty ones stay
        // unset on the Message.
        if (StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getHpic())) {
            message.setFhpic(HiApplcation.getInstance().getCurrentUser().getHpic());
        }
        if (StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
            message.setFid(HiApplcation.getInstance().getCurrentUser().getId());
        }

        if (StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getNick())) {
            message.setFnick(HiApplcation.getInstance().getCurrentUser().getNick());
        }

        // The id is the MD5 of "fuid_currentUserId" with the current milliseconds appended. For
        // example, fuid 7 and user 3 hash "7_3" and then append the time.
        message.setMessageId(MD5Util.md5(fuid + "_" + HiApplcation.getInstance().getCurrentUser().getId()) + System.currentTimeMillis());
        message.setTag(2);
        if (type != null) {
            message.setType(type);
        }
        if (StringUtils.isNotEmpty(fuid)) {
            message.setUid(fuid);
        }

        if (StringUtils.isNotEmpty(content)) {
            message.setContent(content);
        }
        return message;
    }


}
