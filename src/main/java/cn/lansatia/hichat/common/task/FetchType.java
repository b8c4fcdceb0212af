/*
 * Selects which request FetchTask.run performs and so which message code it sends.
 */
package cn.lansatia.hichat.common.task;

public enum FetchType {
	DETAIL,
	QUERY_CHANNEL,
	ACTION,
	GET_CREATE_CHANNEL_POWER,
	JOIN_CIRCLE,
	CANCEL_CIRCLE,
	QUERY_PRODUCT
}
