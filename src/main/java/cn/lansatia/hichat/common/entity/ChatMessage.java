/*
 * Chat message that adds local state to the fields inherited from Message: read and sent flags,
 * send state, voice-read flag, local file path, owner, chat id, display types, time display, red
 * packet id and nickname. getMessage turns a JSON string into a new instance and fills only the
 * inherited fields; the local-state fields keep their declared defaults until something else sets
 * them.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@h(a = "chatMessage")
public class ChatMessage extends Message implements Serializable
{
    private static final long serialVersionUID = 1L;

    @e(a = "id")
    private Long id;
    /** 是否已经读 */
    private boolean isRead = false;
    /** 是否是发送的信息 */
    private boolean isSend = false;
    /** 发送状态 */
    private Integer sendState = 0;
    /** 语音消息是否已经读过 */
    private boolean isVoiceRead = false;
    /** 保存在本地的文件路径 */
    private String localPath;
    /** 所属人 */
    private String belongId;
    /** 所属聊天 */
    private String chatId;

    /** 消息类型 */
    private Integer messageRecentType = 0;
    /** 显示类型 */
    private Integer localShowType = 0;

    /** 发表时间 */
    @i
    private long msgTime;

    /** 时间是否显示 */
    @i
    private boolean isShowTime = false;
    
    /**红包ID */
    private Long redbagId;
    /**昵称 */
    private String unick;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public boolean isRead()
    {
        return isRead;
    }

    public void setRead(boolean isRead)
    {
        this.isRead = isRead;
    }

    public boolean isSend()
    {
        return isSend;
    }

    public void setSend(boolean isSend)
    {
        this.isSend = isSend;
    }

    public Integer getSendState()
    {
        return sendState;
    }

    public void setSendState(Integer sendState)
    {
        this.sendState = sendState;
    }

    public boolean isVoiceRead()
    {
        return isVoiceRead;
    }

    public void setVoiceRead(boolean isVoiceRead)
    {
        this.isVoiceRead = isVoiceRead;
    }

    public String getLocalPath()
    {
        return localPath;
    }

    public void setLocalPath(String localPath)
    {
        this.localPath = localPath;
    }

    public String getBelongId()
    {
        return belongId;
    }

    public void setBelongId(String belongId)
    {
        this.belongId = belongId;
    }

    public String getChatId()
    {
        return chatId;
    }

    public void setChatId(String chatId)
    {
        this.chatId = chatId;
    }

    public Integer getMessageRecentType()
    {
        return messageRecentType;
    }

    public void setMessageRecentType(Integer messageRecentType)
    {
        this.messageRecentType = messageRecentType;
    }

    public Integer getLocalShowType()
    {
        return localShowType;
    }

    public void setLocalShowType(Integer localShowType)
    {
        this.localShowType = localShowType;
    }

    public long getMsgTime()
    {
        return msgTime;
    }

    public void setMsgTime(long msgTime)
    {
        this.msgTime = msgTime;
    }

    public boolean isShowTime()
    {
        return isShowTime;
    }

    public void setShowTime(boolean isShowTime)
    {
        this.isShowTime = isShowTime;
    }

    public Long getRedbagId()
    {
        return redbagId;
    }

    public void setRedbagId(Long redbagId)
    {
        this.redbagId = redbagId;
    }

    public String getUnick()
    {
        return unick;
    }

    public void setUnick(String unick)
    {
        this.unick = unick;
    }


    /**
     * Ignores the receiver and returns a new message, or null when mess is null, empty or
     * whitespace. Each key is optional and is copied only if present, so {"type":2,"content":"hi"}
     * yields type 2 and content hi, with every other field at its default.
     */
    public ChatMessage getMessage(String mess) {
        if (StringUtils.isBlank(mess)) {
            return null;
        }
        ChatMessage chatMessage = new ChatMessage();
        try {
            // Text that is not a JSON object raises JSONException here, which the catch below
            // handles.
            JSONObject object = new JSONObject(mess);
            if (object.has("messageId")) {
                chatMessage.setMessageId(object.getString("messageId"));
            }
            if (object.has("fid")) {
                chatMessage.setFid(object.getString("fid"));
            }
            if (object.has("uid")) {
                chatMessage.setUid(object.getString("uid"));
            }
            if (object.has("fnick")) {
                chatMessage.setFnick(object.getString("fnick"));
            }
            if (object.has("fhpic")) {
                chatMessage.setFhpic(object.getString("fhpic"));
            }
            // getInt throws JSONException when the value cannot be read as a number, e.g.
            // "type":"x"; the catch then discards the partly filled message and returns null.
            if (object.has("type")) {
                chatMessage.setType(object.getInt("type"));
            }
            if (object.has("content")) {
                chatMessage.setContent(object.getString("content"));
            }
            if (object.has("subContent")) {
                chatMessage.setSubContent(object.getString("subContent"));
            }
            if (object.has("tag")) {
                chatMessage.setTag(object.getInt("tag"));
            }
            // Times are copied as strings without change; no date parsing happens here.
            if (object.has("messageTime")) {
                chatMessage.setMessageTime(object.getString("messageTime"));
            }
            if (object.has("messageSendTime")) {
                chatMessage.setMessageSendTime(object.getString("messageSendTime"));
            }
            if (object.has("topicContent")) {
                chatMessage.setTopicContent(object.getString("topicContent"));
            }
            // The key is fSex with a capital S, matching setfSex; keys are case-sensitive, so a
            // payload using fsex is ignored.
            if (object.has("fSex")) {
                chatMessage.setfSex(object.getInt("fSex"));
            }
            if (object.has("fhFlag")) {
                chatMessage.setFhFlag(object.getInt("fhFlag"));
            }
            // redMoney is kept as a string, in whatever amount format the payload uses.
            if (object.has("redMoney")) {
                chatMessage.setRedMoney(object.getString("redMoney"));
            }
            // Reached only after every present key was read without error.
            return chatMessage;
        } catch (JSONException e) {
            return null;
        }
    }
}
