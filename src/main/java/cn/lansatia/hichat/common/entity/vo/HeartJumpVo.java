/*
 * Bundles the values handed back by a periodic server check: version numbers for the filter-decal
 * and 双飞 content, the current splash image, and the host names for images and videos. Each value
 * is a nullable reference, left null until its setter runs.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.SplashImage;

import java.io.Serializable;

public class HeartJumpVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private Long filterDecalsVersion;//滤镜贴图版本号
    
    private Long sexAppearanceCurrentId;//当前双飞版本号
    
    private SplashImage startImage;//启动页
    
    /**
     * A host name only. Full image addresses are built elsewhere from this value, so it changes
     * with each response.
     */
    private String imgHost;//图片服务器域名
    private String vedioHost;//视频服务器域名
    
    public Long getFilterDecalsVersion() {
        return filterDecalsVersion;
    }
    
    public void setFilterDecalsVersion(Long filterDecalsVersion) {
        this.filterDecalsVersion = filterDecalsVersion;
    }
    
    public Long getSexAppearanceCurrentId() {
        return sexAppearanceCurrentId;
    }
    
    public void setSexAppearanceCurrentId(Long sexAppearanceCurrentId) {
        this.sexAppearanceCurrentId = sexAppearanceCurrentId;
    }
    
    public SplashImage getStartImage() {
        return startImage;
    }
    
    public void setStartImage(SplashImage startImage) {
        this.startImage = startImage;
    }

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public String getVedioHost() {
        return vedioHost;
    }

    public void setVedioHost(String vedioHost) {
        this.vedioHost = vedioHost;
    }
    
    

}
