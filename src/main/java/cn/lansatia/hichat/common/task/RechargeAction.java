/*
 * Selects a RechargeTask request: order submit, rechargeable list, or payment confirmation.
 */
package cn.lansatia.hichat.common.task;

public enum RechargeAction {
	SUBMIT,
	QUERY,
	PAY_SUCCESS
}
