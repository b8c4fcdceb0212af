/*
 * Codes a reward's state: unclaimed 1, claimed 2, expired 9, and 99 when it cannot be claimed for
 * other reasons.
 */
package cn.lansatia.hichat.common.constants;

public enum RewardStatus {
	
	DEFAULT("未领取", 1),
	REFUND("已过期", 9),
	RECEIVERD("已领取", 2),
	OTHERS("其他原因不可领取", 99);
	
	private RewardStatus(String label, int value){
		this.value = value;
		this.label = label;
	}
	
	private String label = null;
	private int value = 0;
	
	
	public int getValue() {
		return value;
	}
}
