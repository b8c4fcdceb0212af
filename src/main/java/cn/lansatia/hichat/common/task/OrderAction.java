/*
 * Selects which request an OrderTask4 performs: submitting a booking order or querying a payment
 * result.
 */
package cn.lansatia.hichat.common.task;

enum OrderAction {
	SUBMIT,
	PAY_SUCCESS
}
