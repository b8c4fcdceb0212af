/*
 * Selects which channel action TopicTask runs; each value maps to one private method.
 */
package cn.lansatia.hichat.common.task;

public enum TopicTaskType {
    /** 收藏或取消收藏频道。 */
    FAV,
    /** 刷新话题内容。 */
    REQUESTCONTENT,
    /** 获取频道的活动列表。 */
    QUERY_ACTIONS;
}
