/*
 * Pairs a list of gallery images with a list of album items, the two lists that the gallery screen
 * reads.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.ui.gallery.AlbumItem;
import cn.lansatia.hichat.ui.gallery.GalleryImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表VO
 */
public class GalleryVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    // 图片集合
    private List<GalleryImage> mImgs  = new ArrayList<GalleryImage>();
    
    // 相册列表
    private List<AlbumItem> mImageFloders  = new ArrayList<AlbumItem>();
    
    /**
     * Both arguments replace the empty lists that the field initializers create, so passing null
     * leaves the field null. The lists are stored by reference, so later changes made by the
     * caller show up here.
     */
    public GalleryVo(List<GalleryImage> mImgs, List<AlbumItem> mImageFloders) {
        this.mImgs = mImgs;
        this.mImageFloders = mImageFloders;
    }

    /**
     * Returns the stored list itself, so callers that change it change this object's state.
     */
    public List<GalleryImage> getImgs() {
        return mImgs;
    }
    
    public void setImgs(List<GalleryImage> mImgs) {
        this.mImgs = mImgs;
    }
    
    public List<AlbumItem> getImageFloders() {
        return mImageFloders;
    }
    
    public void setImageFloders(List<AlbumItem> mImageFloders) {
        this.mImageFloders = mImageFloders;
    }
    
}
