/*
 * Carries one activity's data: id, name, status, pictures, start and end times, city, booked count
 * and a price range, each read through a getter.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

/**
 * 活动
 */
@h(a = "Action")
public class Action implements Serializable {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "actionId")
	private Long actionId;

	private String belongId;
	private Long id;
	private String name;
	private Integer status;
	private String pic;
	private String recmPic;
	/**
	 * starttime and endtime are Long values, unlike the date and time strings that ActionOrder
	 * keeps.
	 */
	private Long starttime;
	private Long endtime;
	private String city;
	private Integer bookedNum;
	/**
	 * maxPrice and minPrice are boxed, so either reads null when absent and must be checked before
	 * unboxing.
	 */
	private Double maxPrice;
	private Double minPrice;

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getStatus() {
		return status;
	}

	public String getPic() {
		return pic;
	}

	public String getRecmPic() {
		return recmPic;
	}

	public Long getStarttime() {
		return starttime;
	}

	public Long getEndtime() {
		return endtime;
	}

	public String getCity() {
		return city;
	}

	public Integer getBookedNum() {
		return bookedNum;
	}

	public Double getMaxPrice() {
		return maxPrice;
	}

	public Double getMinPrice() {
		return minPrice;
	}
}
