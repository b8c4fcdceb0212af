/*
 * Read-only serializable wrapper for a list of AreaList. With no setter, the list is filled
 * reflectively.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.AreaList;

import java.io.Serializable;
import java.util.List;

public class CityListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AreaList> cityList;

    public List<AreaList> getCityList() {
        return cityList;
    }
}
