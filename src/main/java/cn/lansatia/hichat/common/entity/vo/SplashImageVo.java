/*
 * Holds one permanent splash image and an array of time-limited ones, both kept as given.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.SplashImage;

import java.io.Serializable;

public class SplashImageVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private SplashImage permanent;
    /**
     * The array is stored and returned by reference, so a caller that changes its elements changes
     * this object.
     */
    private SplashImage[] timeliness;
    
    public SplashImage getPermanent() {
        return permanent;
    }
    
    public void setPermanent(SplashImage permanent) {
        this.permanent = permanent;
    }
    
    public SplashImage[] getTimeliness() {
        return timeliness;
    }
    
    public void setTimeliness(SplashImage[] timeliness) {
        this.timeliness = timeliness;
    }
    
    
    
    

}
