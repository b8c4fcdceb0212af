/*
 * Selects whether CarePersonTask lists attention cards or cancels one.
 */
package cn.lansatia.hichat.common.task;

public enum CarePersonOperation {
	QUERY, CANCEL
}
