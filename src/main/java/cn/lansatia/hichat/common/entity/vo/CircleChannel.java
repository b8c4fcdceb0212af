/*
 * Holds one circle's cached channel data: its id, owner, display fields, counters, and collected
 * and recommended channel lists. The annotations on the class and on some fields come from a
 * library with one-letter names and are used as they stand. The class also defines a natural order
 * by score, highest first, so sorting a list of these puts top-scoring circles at the front. Every
 * value starts unset, except score, which starts at 0.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.ChannelByCricle;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存二级频道列表数据
 */
@h(a = "CircleChannel",
    b = "CREATE UNIQUE INDEX CircleChannel_i ON CircleChannel(id, belongId)"
)
public class CircleChannel implements Serializable, Comparable<CircleChannel>{

    private static final long serialVersionUID = 1L;

    /**
     * This is protected rather than private, so subclasses can read and write the id directly.
     */
    protected Long id;

    /**
     * The text of the index statement on the class names id and belongId together, so this pair is
     * the compound key that text describes.
     */
    private String belongId;
    /**
     * 圈子名称
     */
    private String name;
    /**
     * 圈子图片
     */
    private String pictureSmall;
    /**
     * 成员数量
     */
    private Integer countMan;
    /**
     * 频道数量
     */
    private Integer countChannel;
    /**
     * 活动数量
     */
    private Integer countActivity;
    /**
     * 最后修改时间
     */
    private Long lastModifyTime;
    /**
     * 收藏频道集合
     */
    @i
    private List<ChannelByCricle> channelCollectList;
    /**
     * 推荐频道集合
     */
    @i
    private List<ChannelByCricle> channelRecommendList;
    
    /**
     * 在线成员数量
     */
    protected Integer numberMan;
    
    /**
     * This stays a separate Long from id, and each has its own accessors.
     */
    @e(a = "circleChannelId")
    private Long circleChannelId;
    /**
     * 圈子得分
     */
    private int score = 0;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureSmall() {
        return pictureSmall;
    }

    public void setPictureSmall(String pictureSmall) {
        this.pictureSmall = pictureSmall;
    }

    public Integer getCountMan() {
        return countMan;
    }

    public void setCountMan(Integer countMan) {
        this.countMan = countMan;
    }

    public Integer getCountChannel() {
        return countChannel;
    }

    public void setCountChannel(Integer countChannel) {
        this.countChannel = countChannel;
    }

    public Integer getCountActivity() {
        return countActivity;
    }

    public void setCountActivity(Integer countActivity) {
        this.countActivity = countActivity;
    }
    public Long getLastModifyTime() {
        return lastModifyTime;
    }
    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public List<ChannelByCricle> getChannelCollectList() {
        return channelCollectList;
    }

    public void setChannelCollectList(List<ChannelByCricle> channelCollectList) {
        this.channelCollectList = channelCollectList;
    }

    public List<ChannelByCricle> getChannelRecommendList() {
        return channelRecommendList;
    }

    public void setChannelRecommendList(List<ChannelByCricle> channelRecommendList) {
        this.channelRecommendList = channelRecommendList;
    }


    public Integer getNumberMan() {
        return numberMan;
    }

    public void setNumberMan(Integer numberMan) {
        this.numberMan = numberMan;
    }

    public Long getCircleChannelId() {
        return circleChannelId;
    }

    public void setCircleChannelId(Long circleChannelId) {
        this.circleChannelId = circleChannelId;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }
    
    /**
     * compareTo reads the score through this getter, so a subclass that overrides it also changes
     * the sort order.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Sorts in descending order of score. For example, if this has score 10 and another has 3, the
     * result is 3 - 10 = -7, so this sorts first. Two equal scores return 0, and a null argument
     * throws NullPointerException when getScore is called on it.
     */
    @Override
    public int compareTo(CircleChannel another) {
        return another.getScore() - this.getScore();
    }
    
}
