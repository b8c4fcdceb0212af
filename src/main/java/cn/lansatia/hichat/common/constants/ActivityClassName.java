/*
 * Pairs each screen constant with a label and a class-name string; getActivityName returns only
 * the class-name string.
 */
package cn.lansatia.hichat.common.constants;

public enum  ActivityClassName {

    TOPICACTIVITY("默认话题页", "TopicActivity"),
    USERCARDACTIVITY("他人名片页面", "UserCardActivity"),
    /**
     * MEFRAGMENT maps to the same class-name string as the main screen, not to one matching its
     * own name.
     */
    MEFRAGMENT("个人名片页面", "MainActivity"),
    TOPICDETAILACTIVITY("单个话题页面", "TopicDetailActivity"),
    DISCOVERACTIVITY("发现相关页面", "DiscoverActivity"),
    TAGTOPICACTIVITY("标签聚合页面", "TagTopicActivity");


    String activityName;
    String label;

    /**
     * Label comes first and class name second, so new constants must keep that argument order.
     */
    ActivityClassName(String label,String activityName) {
        this.activityName = activityName;
        this.label = label;
    }

    public String getActivityName() {
        return activityName;
    }
}
