/*
 * Groups the display fields of one item: layout type, type and location as ints, a deploy date
 * string, title, id, and references to a SexAppearanceTopic and a SexAppearanceArticle. Either
 * reference may be null, and nothing here checks that they agree with type.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

public class SexAppearanceEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	//布局类型
	private int layoutType;

	//类型
	private int type;
	
	//位置
	private int location;
	
	/**
	 * deployDateFormat is kept as a string; no parsing or formatting happens here.
	 */
	private String deployDateFormat;
	
	private String title;
	
	private String id;
	
	private SexAppearanceTopic sexAppearanceTopic;
	
	private SexAppearanceArticle sexAppearanceArticle;
	
	/**
	 * Leaves all three ints at 0 and every reference null.
	 */
	public SexAppearanceEntity(){}
	
	/**
	 * layoutType comes last in the parameters although it is the first field, so arguments shift
	 * easily; new SexAppearanceEntity(1, 2, d, t, "9", topic, null, 3) gives type 1, location 2
	 * and layoutType 3.
	 */
	public SexAppearanceEntity(int type, int location, String deployDateFormat, String title, String id, SexAppearanceTopic sexAppearanceTopic, SexAppearanceArticle sexAppearanceArticle, int layoutType){
		this.type = type;
		this.location = location;
		this.deployDateFormat = deployDateFormat;
		this.title = title;
		this.id = id;
		this.sexAppearanceArticle = sexAppearanceArticle;
		this.sexAppearanceTopic = sexAppearanceTopic;
		this.layoutType = layoutType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public String getDeployDateFormat() {
		return deployDateFormat;
	}

	public void setDeployDateFormat(String deployDateFormat) {
		this.deployDateFormat = deployDateFormat;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public SexAppearanceTopic getSexAppearanceTopic() {
		return sexAppearanceTopic;
	}

	public void setSexAppearanceTopic(SexAppearanceTopic sexAppearanceTopic) {
		this.sexAppearanceTopic = sexAppearanceTopic;
	}

	public SexAppearanceArticle getSexAppearanceArticle() {
		return sexAppearanceArticle;
	}

	public void setSexAppearanceArticle(SexAppearanceArticle sexAppearanceArticle) {
		this.sexAppearanceArticle = sexAppearanceArticle;
	}

	public int getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

}
