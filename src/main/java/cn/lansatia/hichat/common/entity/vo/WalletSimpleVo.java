/*
 * Holds a short wallet summary for one user id: the withdrawable balance, the frozen balance, and
 * the points total. Each is a boxed value, so it is null when not supplied.
 */
package cn.lansatia.hichat.common.entity.vo;

import java.io.Serializable;

public class WalletSimpleVo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, so an unset uid is null rather than 0.
	 */
	private Long uid;//用户id
    /*
     * 可提现余额
     */
    private Double crtAmount;
    /*
     * 冻结余额
     */
    private Double frostAmount;
    /*
     * 积分
     */
    private Integer crtPoint;
    public Long getUid() {
		return uid;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
	public Double getCrtAmount() {
        return crtAmount;
    }
    public void setCrtAmount(Double crtAmount) {
        this.crtAmount = crtAmount;
    }
    public Double getFrostAmount() {
        return frostAmount;
    }
    public void setFrostAmount(Double frostAmount) {
        this.frostAmount = frostAmount;
    }
    public Integer getCrtPoint() {
        return crtPoint;
    }
    public void setCrtPoint(Integer crtPoint) {
        this.crtPoint = crtPoint;
    }

    
}
