/*
 * Names the three comment requests that TopicCommentTask can run.
 */
package cn.lansatia.hichat.common.task;

enum TopicCommentAction {
    QUERY,
    SENDCOMMENT,
    DELETECOMMENT,
}
