/*
 * Tells ChannelSearchTask whether to search all channels, search within a circle, or load
 * channel-creation power.
 */
package cn.lansatia.hichat.common.task;

public enum SearchType {

    NORMAL,
    CIRCLESEARCH,
    GET_CREATE_CHANNEL_POWER

}
