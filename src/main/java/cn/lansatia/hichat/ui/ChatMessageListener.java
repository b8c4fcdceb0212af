package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.constants.HingConnectState;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.util.EventListener;
import cn.lansatia.hichat.common.util.LocalMessageManager;

/**
 * Listener to handle events of chat activity
 */
class ChatMessageListener implements EventListener {

    final ChatActivity activity;

    /**
     * Constructor
     */
    ChatMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the connection task on the UI thread
     *
     * @return true
     */
    @Override
    public boolean onRefresh(){
        // Always returns true after posting, whatever the connection change was.
        activity.runOnUiThread(new ActivityLoadRunnable(this));

        return true;
    }

    /**
     * Cache the message; if it belongs to the current chat, update UI
     * to add the message on end of chat message list
     *
     * @return True if the message belongs to the current chat, false otherwise
     */
    @Override
    public boolean onMessageChanged(ChatMessage message){
        boolean result = false;
        // Every message is cached, even ones for other chats. getChatId must be non-null, or
        // equals throws.
        LocalMessageManager.INSTANCE.trackSend(message);
        if(message.getChatId().equals(activity.chatRecent.getChatId())){
            // Only messages for the current chat are posted to the UI and reported as handled.
            activity.runOnUiThread(new ChatMessageSendTask(this, message));
            result = true;
        }
        return result;
    }

    /**
     * If the message belongs to the current chat, update UI to add it
     * on end of chat message list; handle H requests
     *
     * @return True if the message was handled here, false otherwise
     */
    @Override
    public boolean onNewMessage(ChatMessage message){
        boolean isResend = false;
        // Only these content types count. They must be sent by the current chat partner, or be at
        // greet stage while this is the greet chat.
        if(message != null && message.getType() != null &&
                ((message.getType() == MessageType.TEXT.getValue()) ||
                        (message.getType() == MessageType.VOICE.getValue()) ||
                        (message.getType() == MessageType.REWARD.getValue()) ||
                        (message.getType() == MessageType.REWARD_REFUND.getValue()) ||
                        (message.getType() == MessageType.REWARD_RECEIVED.getValue())||
                        (message.getType() == MessageType.IMAGE.getValue())||
                        (message.getType() == MessageType.MESSAGEFROM.getValue())||
                        (message.getType() == MessageType.SHARETOPIC.getValue())||
                        (message.getType() == MessageType.NORMALIMAGE.getValue())) &&
                (message.getFid().equals(activity.chatRecent.getChatId()) ||
                        (activity.isGreetChatFlag() && message.getMessageRecentType() == GreetStage.GREET.getValue()))
                ){
            // Add message to chat UI
            activity.runOnUiThread(new MessageResendTask(this, message));
            // Let chat manager mark all messages as read if within chat
            ChatManager.INSTANCE.markRecentAsRead(activity.chatRecent, HiApplcation.getInstance().getCurrentUser().getId());

            isResend = true;
        }else if(message != null && message.getType() == MessageType.HREQUEST.getValue()){
            // H requests are always reported as handled, even when nothing is posted below.
            if(message.getFid().equals(activity.chatRecent.getChatId())){
                activity.runOnUiThread(new ActivityRefreshRunnable(this));
            }else{
                // For other senders, the request is only shown while the connect state is DEFAULT.
                // The sender's picture, id and nick become recentMessage before the task is
                // posted.
                if(activity.hiState == HingConnectState.DEFAULT.getValue()){
                    activity.recentMessage = new RecentMessage();
                    activity.recentMessage.setChatHpic(message.getFhpic());
                    activity.recentMessage.setChatId(message.getFid());
                    activity.recentMessage.setChatNick(message.getFnick());

                    activity.runOnUiThread(new ActivityRefreshRunnable2(this));
                }
            }
            isResend = true;
        }

        // Any other type, or a null message, returns false.
        return isResend;
    }
}
