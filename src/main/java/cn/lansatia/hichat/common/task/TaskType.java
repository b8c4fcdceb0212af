/*
 * Kinds of work a CircleChannelTask can be given; run compares against them.
 */
package cn.lansatia.hichat.common.task;

public enum TaskType {
	AD_FAVCHANNEL,
	CANCEL_FAVCHANNEL,
	SIGNIN,
	QUERY_CIRCLE_CHANNEL,
	QUERY_MY_CARE_CHANNEL,
	CANCEL_CIRCLE,
	INVAILED_NETWORK	
}
