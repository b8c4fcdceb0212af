/*
 * Channel record tied to a circle and an owner (belongId), with a recommended flag and a score
 * that sets its natural order. The annotation's second argument is SQL that creates a unique index
 * over the id and belongId columns.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

@h(a = "ChannelByCricle", b = "CREATE UNIQUE INDEX ChannelByCricle_i ON ChannelByCricle(id, belongId)")
public class ChannelByCricle extends ChannelSimpleVo implements Comparable<ChannelByCricle>
{
  @e(a = "channelByCricleId")
  private Long channelByCricleId;

  public Long getChannelByCricleId()
  {
      return channelByCricleId;
  }

  public void setChannelByCricleId(Long channelByCricleId)
  {
      this.channelByCricleId = channelByCricleId;
  }

    /**
     * 是否是推荐频道
     */
    private boolean isRecommendChannel = false;
    /** 所属人 */
    private String belongId;
    private Long circleId;

    private int score = 0;

    public boolean isRecommendChannel()
    {
        return isRecommendChannel;
    }

    public void setRecommendChannel(boolean isRecommendChannel)
    {
        this.isRecommendChannel = isRecommendChannel;
    }

    public String getBelongId()
    {
        return belongId;
    }

    public void setBelongId(String belongId)
    {
        this.belongId = belongId;
    }

    public Long getCircleId()
    {
        return circleId;
    }

    public void setCircleId(Long circleId)
    {
        this.circleId = circleId;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    /**
     * Subtracts this score from the other's, so higher scores sort first: this=3 against another=5
     * gives 2, which places 3 after 5.
     */
    @Override
    public int compareTo(ChannelByCricle another)
    {
        return another.getScore() - getScore();
    }
}
