/*
 * Carries two lists of Action entries, one exposed through getActions and setActions and the other
 * through getRecommend and setRecommend.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Action;

import java.io.Serializable;
import java.util.List;

public class ActionVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The accessors for this field are getActions and setActions, not names built from the field
     * itself.
     */
    private List<Action> activitys;
    private List<Action> recommend;
    
    public List<Action> getActions() {
        return activitys;
    }
    public void setActions(List<Action> activitys) {
        this.activitys = activitys;
    }
    public List<Action> getRecommend() {
        return recommend;
    }
    public void setRecommend(List<Action> recommend) {
        this.recommend = recommend;
    }
}
