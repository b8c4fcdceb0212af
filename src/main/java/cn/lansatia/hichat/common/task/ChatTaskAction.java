/*
 * Selects which operation a ChatTask runs in its run method.
 */
package cn.lansatia.hichat.common.task;

/**
 * 聊天任务操作
 */
public enum ChatTaskAction {
    SEND, QUERY, CHECKMESSAGERESOURCE, CHECKPRODUCTRESOURCE, REDBAG_DETAIL, GET_REDBAG
}
