/*
 * Wraps a list of SexAppearanceEntity items; the getter hands back the stored list itself, so
 * changes made through it affect this object.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.List;

public class SexAppearanceList implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<SexAppearanceEntity> sexAppearanceEntities;
	
	public List<SexAppearanceEntity> getSexAppearanceEntities() {
		return sexAppearanceEntities;
	}

	public void setSexAppearanceEntities(List<SexAppearanceEntity> sexAppearanceEntities) {
		this.sexAppearanceEntities = sexAppearanceEntities;
	}

}
