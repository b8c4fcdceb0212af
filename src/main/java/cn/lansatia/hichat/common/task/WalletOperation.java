/*
 * Names the two requests a WalletTask can run: a balance query or the recharge option list.
 */
package cn.lansatia.hichat.common.task;

public enum WalletOperation {
	QUERY, GET_RECHARGE_LIST;
}
