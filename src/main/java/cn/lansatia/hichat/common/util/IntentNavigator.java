/*
 * Opens the app's user card, chat, topic and tag-topic screens from a given Context, putting the
 * data each screen reads into Intent extras. Before starting a screen, most methods ask
 * ActivityStack to finish open instances of the target class. openChat instead calls
 * finishUntilClass, and only when a ChatActivity is present.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.content.Intent;

import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.ui.ChatActivity;
import cn.lansatia.hichat.ui.TagTopicActivity;
import cn.lansatia.hichat.ui.TopicActivity;
import cn.lansatia.hichat.ui.UserCardActivity;

/**
 * 意图跳转类
 *
 */
public class IntentNavigator {

    /**
     * 打开名片界面
     */
    public static void openUserCard(Context context, UserCard userCard, String className, Integer topicType) {
        // Nothing opens when the caller is the user card screen itself or the me fragment, matched
        // by their registered names. Any other className, including null, opens the card.
        if (!ActivityClassName.USERCARDACTIVITY.getActivityName().equals(className) && !ActivityClassName.MEFRAGMENT.getActivityName().equals(className)) {
            ActivityStack.getInstance().finishAllOfClass(UserCardActivity.class);
            Intent i = new Intent(context, UserCardActivity.class);
            i.putExtra("topicType", topicType);
            i.putExtra("user_card_info", userCard);
            context.startActivity(i);
        }
    }

    /**
     * 进入聊天界面
     */
    public static void openChat(Context context, RecentMessage recent, String className, ChatMessageResource chatMessageResource, Integer topicType) {
        if(ActivityStack.getInstance().hasActivity(ChatActivity.class)) {
            ActivityStack.getInstance().finishUntilClass(ChatActivity.class);
        }
        Intent i = new Intent(context, ChatActivity.class);
        i.putExtra("recent", recent);
        i.putExtra("chatMessageResource", chatMessageResource);
        context.startActivity(i);
    }

    /**
     * True unless className equals one of the two topic screen names, so a null className gives
     * true.
     */
    public static boolean isNotTopicScreen(String className) {
        return !(ActivityClassName.TOPICACTIVITY.getActivityName().equals(className) || ActivityClassName.TOPICDETAILACTIVITY.getActivityName()
                .equals(className));
    }

    /**
     * 打开话题界面
     */
    public static void openTopic(Context context, Topic topic, String className, Integer type) {
        ActivityStack.getInstance().finishAllOfClass(TopicActivity.class);

        Intent i = new Intent(context, TopicActivity.class);
        i.putExtra("channelName", topic.getChannelName());
        // The channel id is sent as a string, so the receiving screen has to read it with
        // getStringExtra.
        i.putExtra("channelId", topic.getChannelId() + "");
        i.putExtra("channelType", topic.getChannelType());

        context.startActivity(i);
    }

    /**
     * 打开标签对应话题界面
     */
    public static void openTagTopic(Context context, Tag tag, String className, Integer type) {
        ActivityStack.getInstance().finishAllOfClass(TagTopicActivity.class);

        Intent i = new Intent(context, TagTopicActivity.class);
        // The Tag object is passed whole as an extra, so the receiving screen reads the same tag
        // back from the Intent.
        i.putExtra("tag", tag);

        context.startActivity(i);
    }
}
