/*
 * Lists the user-card actions that UserAttentionTask dispatches on in run.
 */
package cn.lansatia.hichat.common.task;

public enum UserAction {
	QUERY, ATTENTION, SHIELD, CANCELSHIELD, CANCELATTENTION

}
