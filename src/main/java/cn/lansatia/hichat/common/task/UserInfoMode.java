/*
 * Selects which job UserInfoTask runs: the recent-tag check or the sex/appearance list fetch.
 */
package cn.lansatia.hichat.common.task;

enum UserInfoMode {
    RECENT_TAG,
    /**
     * 性别外貌
     */
    SEX_APPEARANCE;
}
