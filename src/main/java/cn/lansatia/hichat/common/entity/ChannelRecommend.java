/*
 * Extends the channel summary with an int recommendType, which RecommendChannelAdapter tests for 0
 * and 1 to choose its row flags.
 */
package cn.lansatia.hichat.common.entity;

/**
 * 推荐频道
 */
public class ChannelRecommend extends ChannelSimpleVo {

    private int recommendType; // 推荐类型

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

}
