/*
 * Links a channel and an owner to a set of tags, kept as a JSON string in tagsList, with the
 * decoded list cached in tags on first read.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

@h(a = "ChannelTag")
public class ChannelTag implements Serializable{

  @e(a = "channelTagId")
  private Long channelTagId;
  private Long channelId;
  private String tagsList;
  @i
  private List<Tag> tags;
  private String belongId;
  
  public Long getChannelTagId()
  {
    return channelTagId;
  }

  public void setChannelTagId(Long channelTagId)
  {
    this.channelTagId = channelTagId;
  }

  public Long getChannelId() {
    return channelId;
  }

  public void setChannelId(Long channelId) {
    this.channelId = channelId;
  }

  public String getTagsList()
  {
    return tagsList;
  }

  public void setTagsList(String tagsList)
  {
    this.tagsList = tagsList;
  }

  /**
   * Parses tagsList with Gson only while tags is still null and the string is non-empty; malformed
   * JSON is swallowed and leaves tags null, so each later call tries again. setTags does not
   * rewrite tagsList, so the two can diverge.
   */
  public List<Tag> getTags()
  {
    if(tags == null && StringUtils.isNotEmpty(tagsList))
    {
      try
      {
        Gson gson = new Gson(); 
        tags = gson.fromJson(tagsList, new TypeToken<List<Tag>>(){}.getType());
      }
      catch (Exception e)
      {
      }
    }
    return tags;
  }

  public void setTags(List<Tag> tags)
  {
    this.tags = tags;
  }

  /**
   * @return the belongId
   */
  public String getBelongId()
  {
    return belongId;
  }

  /**
   * @param belongId
   *          the belongId to set
   */
  public void setBelongId(String belongId)
  {
    this.belongId = belongId;
  }
}
