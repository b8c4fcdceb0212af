/*
 * Selects whether an AppUpdateTask checks for a version or downloads it.
 */
package cn.lansatia.hichat.common.task;

public enum UpdateAction {
    CHECK, DOWNLOAD
}
