/*
 * Selects which action TopicActionTask performs: follow, delete or reward.
 */
package cn.lansatia.hichat.common.task;

public enum TopicActionType {

    FAV,
    DELETE,
    REWARD;
}
