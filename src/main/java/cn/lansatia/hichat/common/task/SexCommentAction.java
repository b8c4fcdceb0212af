/*
 * Names the three comment requests that SexCommentTask can run.
 */
package cn.lansatia.hichat.common.task;

enum SexCommentAction {
    QUERY,
    SENDCOMMENT,
    DELETECOMMENT,
}
