package cn.lansatia.hichat.ui;

import android.content.Intent;

import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.util.EventListener;

/**
 * Listener to hear message events to display a red dot on recent chat
 * tab
 */
class MainMessageListener implements EventListener {

    final MainActivity activity;

    /**
     * Constructor
     */
    MainMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Refresh recent chats if their data has not been loaded yet
     *
     * @return always true
     */
    @Override
    public boolean onRefresh(){
        // Skipped when the fragment is absent or already loaded. The return value is true either
        // way.
        if (activity.recentChatFragment != null && !activity.recentChatFragment.loadedOnce) {
            activity.runOnUiThread(new MainRefreshRedDotTask(this));
        }

        return true;
    }

    /**
     * Ignored
     *
     * @return always false
     */
    @Override
    public boolean onMessageChanged(ChatMessage message){
        return false;
    }

    /**
     * Open the chat on H requests, show the logout dialog on login black
     * messages, and refresh recent chats for other messages. If the
     * refresh has finished loading messages, then show a red dot
     *
     * @return always false allowing other listeners to know there is a
     * message event
     */
    @Override
    public boolean onNewMessage(ChatMessage message){
        // Opens the chat as an unanswered H request, with isHRequest true, isHAgree false and the
        // sender as the recent entry.
        if(message != null && message.getType() == MessageType.HREQUEST.getValue()){
            Intent intent = new Intent(activity, ChatActivity.class);
            RecentMessage recentMessage = new RecentMessage();
            recentMessage.setChatHpic(message.getFhpic());
            recentMessage.setChatId(message.getFid());
            recentMessage.setChatNick(message.getFnick());
            intent.putExtra("recent", recentMessage);
            intent.putExtra("isHRequest",true);
            intent.putExtra("isHAgree",false);

            // The intent is built here but only started on the UI thread.
            activity.runOnUiThread(new MainStartChatTask(this, intent));
        }
        // Not exclusive with the H request branch, because each type check runs independently.
        if(message != null && message.getType() == MessageType.LOGINBLACK.getValue()){
            activity.runOnUiThread(new MainShowLoginBlackTask(this));
        }

        // Types below 200, plus follow, sex-follow, topic-comment and reward messages, refresh the
        // recent list.
        if (message != null && (message.getType() < 200 ||
                message.getType() == MessageType.FOLLOWTYPE.getValue()||
                message.getType() == MessageType.SEXFOLLOW.getValue()||
                message.getType() == MessageType.TOPICCOMMENT.getValue() || message.getType() == MessageType.REWARD.getValue())) {
            activity.recentChatFragment.requestRecentMessages();

            // The red dot is posted only after the fragment reports its data as loaded.
            if (activity.recentChatFragment.loadedOnce) {
                activity.runOnUiThread(new MainShowRedDotTask(this));
            }
        }

        return false;
    }
}
