/*
 * Keeps per-user copies of chat data (channels, topics, tags, channel tags, topic reports, circle
 * channels with their channel entries, discover lists, actions and circles) by handing entity
 * objects and query builders to one shared database reference. Almost every query and condition is
 * scoped by belongId, the owning user's id, plus an entity id. Topic saves first look up a row
 * with the same id and owner and copy its topicId onto the incoming object before passing it on.
 * List-style saves (discover channels, actions, circles, circle channels) first make a condition
 * call on the whole class for belongId = userId and then pass each new item. Most methods catch
 * b_2 or Exception and return null, an empty list or nothing, so callers see no error.
 */
package cn.lansatia.hichat.common.chat;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.Channel;
import cn.lansatia.hichat.common.entity.ChannelAdvertisement;
import cn.lansatia.hichat.common.entity.ChannelByCricle;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.entity.ChannelTag;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.DiscoverNewChannel;
import cn.lansatia.hichat.common.entity.DiscoverRecommendChannel;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.TopicReport;
import cn.lansatia.hichat.common.entity.vo.CircleChannel;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.StringUtils;

import com.google.gson.Gson;
import com.c.a.a_2;
import com.c.a.b.c.h;
import com.c.a.b.c.l;
import com.c.a.c.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum ChatDatabase {

    /**
     * The argument is evaluated once, when the enum is first used, so HiApplcation.getInstance()
     * and its getDatabase() must be ready by then or class initialization fails.
     */
    INSTANCE(HiApplcation.getInstance().getDatabase());

    /**
     * Assigned only in the constructor and never reassigned here, so every method works on the
     * reference obtained at enum initialization.
     */
    private a_2 database;

    private ChatDatabase(a_2 database) {
        this.database = database;
    }

    /**
     * Returns null in three cases: database.c(Channel.class) is false, userId is null or empty, or
     * a b_2 is thrown. Otherwise it returns the cast result of the query on id = channelId and
     * belongId = userId. channelId itself is not checked.
     */
    public Channel findChannel(String channelId, String userId) {
        Channel result = null;
        try {
            if (database.c(Channel.class) && StringUtils.isNotEmpty(userId))
                result = (Channel) database.a(h.a(Channel.class).a("id", "=", channelId).b("belongId", "=", userId));
        } catch (b_2 e) {
        }
        return result;
    }

    public void saveChannel(Channel channel, String userId) {
    	// Any b_2 is swallowed, so the caller cannot tell whether the channel was passed on. A
    	// channel that already has a channelId keeps whatever belongId it carries; only the other
    	// branch stamps userId.
    	try {
    		// A channel that already has a channelId is passed on unchanged. Otherwise it is stored
    		// for userId, reusing the channelId of a stored row with the same id and owner.
    		if(channel.getChannelId() != null) {
    			database.a(channel);
    		}else {
    			if(database.c(Channel.class)) {
    				Channel local = (Channel) database.a(h.a(Channel.class).a("id", "=", channel.getId()).b("belongId", "=", userId));
    				channel.setBelongId(userId);
    				if(local != null)
    					channel.setChannelId(local.getChannelId());
    				database.a(channel);
    			}else {
    				channel.setBelongId(userId);
    				database.a(channel);
    			}
    			
    		}
		} catch (b_2 e) {
		}
    }

    /**
     * update is parsed with Boolean.parseBoolean, so only "true" (in any case) enables the first
     * call; null, "yes" or "1" count as false. That call also needs database.c(Topic.class) and a
     * non-empty channelId, and it covers rows of userId in that channel.
     */
    public void saveTopics(List<Topic> topicList, String userId, String channelId, String update) throws b_2 {
        if(Boolean.parseBoolean(update) && database.c(Topic.class) && StringUtils.isNotEmpty(channelId)) {
            database.a(Topic.class, l.a("belongId", "=", userId).b("channelId", "=", channelId));
        }
        // A null or empty topicList skips the loop, so only the optional condition call above
        // runs.
        if (topicList != null && topicList.size() > 0) {
            for (Topic topic : topicList) {
                // The existing row is looked up under the current user's id, while belongId below
                // is taken from userId.
                Topic local = (Topic) database.a(h.a(Topic.class).a("id", "=", topic.getId()).b("belongId", "=", HiApplcation.getInstance().getCurrentUser().getId()));
                if(local != null) {
                    topic.setTopicId(local.getTopicId());
                }
                // This assigns userId even when it is empty, as long as a current user with an id
                // exists; the later check only covers a non-empty userId.
                if(HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
                    topic.setBelongId(userId);
                }
                // Pictures are flattened into pictureList with StringUtils.join, and tags become
                // JSON text through Gson, so the object passed on carries both in string form.
                topic.setPictureList(StringUtils.join(topic.getPictures()));
                topic.setTagsList(new Gson().toJson(topic.getTags()));
                if (StringUtils.isNotEmpty(userId))
                    topic.setBelongId(userId);
                database.a(topic);
            }
        }
    }

    /**
     * Applies the same update rule as saveTopics, then handles two lists in turn. Plain topics
     * keep their own topicType, while every hot topic is given topicType 1. Each topic first takes
     * the topicId of a row with the same id and the current user's id.
     */
    public void saveTopicVo(TopicVo topicVo, String userId, String channelId, String update) throws b_2 {
        if (Boolean.parseBoolean(update) && database.c(Topic.class) && StringUtils.isNotEmpty(channelId)) {
        	database.a(Topic.class, l.a("belongId", "=", userId).b("channelId", "=", channelId));
        }
        if (topicVo != null && topicVo.getTopicList() != null && topicVo.getTopicList().size() > 0) {
            for (Topic topic : topicVo.getTopicList()) {
                Topic local = (Topic) database.a(h.a(Topic.class).a("id", "=", topic.getId()).b("belongId", "=", HiApplcation.getInstance().getCurrentUser().getId()));
                if(local != null) {
                    topic.setTopicId(local.getTopicId());
                }
                topic.setPictureList(StringUtils.join(topic.getPictures()));
                topic.setTagsList(new Gson().toJson(topic.getTags()));
                if (StringUtils.isNotEmpty(userId))
                    topic.setBelongId(userId);
                database.a(topic);
            }
        }
        // Runs even when topicList was null or empty, so a TopicVo holding only hot topics is
        // still handled.
        if (topicVo != null && topicVo.getHotTopicList() != null && topicVo.getHotTopicList().size() > 0) {
        	for (Topic topic : topicVo.getHotTopicList()) {
        		Topic local = (Topic) database.a(h.a(Topic.class).a("id", "=", topic.getId()).b("belongId", "=", HiApplcation.getInstance().getCurrentUser().getId()));
        		if(local != null) {
        			topic.setTopicId(local.getTopicId());
        		}
        		// Hot topics are marked with type 1, a value that listTopicsByType and
        		// saveTopicListWithType can filter or set.
        		topic.setTopicType(1);
        		topic.setPictureList(StringUtils.join(topic.getPictures()));
        		topic.setTagsList(new Gson().toJson(topic.getTags()));
        		if (StringUtils.isNotEmpty(userId))
        			topic.setBelongId(userId);
        		database.a(topic);
        	}
        }
    }

    /**
     * userId goes through Long.parseLong, so a null or non-numeric value throws
     * NumberFormatException before any query. For example, followCount 5 with follow true becomes
     * 6 and isFollow becomes true, while follow false turns 5 into 4; a count of 0 with follow
     * false gives -1.
     */
    public Topic followTopic(String userId, Long topicId, boolean follow) throws b_2 {
    	Topic topic = (Topic) database.a(h.a(Topic.class).a("id", "=", topicId).b("belongId", "=", Long.parseLong(userId)));
        if (topic != null) {
            topic.setFollowCount((topic.getFollowCount() + (follow ? 1 : -1)));
            topic.setIsFollow(follow);
            database.a(topic);
        } else {
        	topic = null;
        }
        // Null when no row matched id = topicId and belongId = userId; in that case nothing is
        // passed to the database.
        return topic;
    }

    /**
     * Only a non-null topic that carries a topicId reaches database.c. A thrown b_2 is printed and
     * not rethrown.
     */
    public void deleteTopic(Topic topic) {
        try {
            if(topic != null && topic.getTopicId() != null) {
                database.c(topic);
            }
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when database.c(Topic.class) is false. With a current user whose id is
     * non-null, rows are filtered by that id; otherwise by belongId = null. A non-null upTime adds
     * gmtCreate < upTime as an exclusive upper bound. All four queries order on gmtCreate with
     * flag true and stop at limit rows.
     */
    public List<Topic> listTopicsByChannel(Long channelId, Long upTime, int limit)
            throws b_2 {
        List<Topic> result = null;
        if(database.c(Topic.class)) {
            if(HiApplcation.getInstance().getCurrentUser() != null && HiApplcation.getInstance().getCurrentUser().getId() != null) {
                if (upTime != null) {
                    result = database.b(h.a(Topic.class).a("channelId", "=", channelId)
                            .b("belongId", "=", HiApplcation.getInstance().getCurrentUser().getId())
                            .b("gmtCreate", "<", upTime)
                            .a("gmtCreate", true).a(limit));
                } else {
                    result = database.b(h.a(Topic.class).a("channelId", "=", channelId)
                            .b("belongId", "=", HiApplcation.getInstance().getCurrentUser().getId())
                            .a("gmtCreate", true).a(limit));
                }
            }else {

                if (upTime != null) {
                    result = database.b(h.a(Topic.class).a("channelId", "=", channelId)
                            .b("belongId", "=", null)
                            .b("gmtCreate", "<", upTime).a("gmtCreate", true).a(limit));
                } else {
                    result = database.b(h.a(Topic.class).a("channelId", "=", channelId)
                            .b("belongId", "=", null)
                            .a("gmtCreate", true).a(limit));
                }
            }
        }
        return result;
    }

    /**
     * The owner comes from the current user rather than a parameter. Without a current user that
     * has an id, the lookup matches belongId = null and belongId is left as the topic carried it.
     * Only pictures are flattened here; tags are not turned into JSON.
     */
    public void saveTopicList(List<Topic> topicList) throws b_2 {
        if (topicList != null && topicList.size() > 0) {
            for (Topic topic : topicList) {
    			// local is reset for each topic, so a topicId found for one topic never leaks into
    			// the next when the guard is false.
    			Topic local = null;
    			if(database.c(Topic.class)) {
                    if(HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
                        local = (Topic) database.a(h.a(Topic.class).a("id", "=", topic.getId())
                                .b("belongId", "=", HiApplcation.getInstance().getCurrentUser().getId()));
                    }else {
                        local = (Topic) database.a(h.a(Topic.class).a("id", "=", topic.getId())
                                .b("belongId", "=", null));
                    }
    			}
    			if(local != null) {
    				topic.setTopicId(local.getTopicId());
    			}
                if(HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
                    topic.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
                }
                topic.setPictureList(StringUtils.join(topic.getPictures()));
                database.a(topic);
            }
        }
    }

    /**
     * Works like saveTopicList, but each topic's topicType is overwritten with topicType, whatever
     * type the incoming object carried.
     */
    public void saveTopicListWithType(List<Topic> topicList, int topicType) throws b_2 {
		if (topicList != null && topicList.size() > 0) {
			for (Topic topic : topicList) {
				Topic local = null;
				if(database.c(Topic.class)) {
					if(HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
                        local = (Topic) database.a(h.a(Topic.class).a("id", "=", topic.getId())
                                .b("belongId", "=", HiApplcation.getInstance().getCurrentUser().getId()));
                    }else {
                        local = (Topic) database.a(h.a(Topic.class).a("id", "=", topic.getId())
                                .b("belongId", "=", null));
                    }
				}
				if(local != null) {
					topic.setTopicId(local.getTopicId());
				}
				if(HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
					topic.setBelongId(HiApplcation.getInstance().getCurrentUser().getId());
				}
				topic.setPictureList(StringUtils.join(topic.getPictures()));
				topic.setTopicType(topicType);
				database.a(topic);
			}
		}
	}

    /**
     * Uses a fixed size of 20 and has no database.c guard. Any Exception is swallowed and leaves
     * topicList null, so null means either an error or a null query result.
     */
    public List<Topic> listTopicsByCreator(String belongId, String creatorId, Long upTime) {
        List<Topic> topicList = null;
        try {
            if (upTime != null) {
                topicList = database.b(h.a(Topic.class).a("belongId", "=", belongId)
                        .b("creatorId", "=", creatorId)
            			.b("gmtCreate", "<", upTime).a("gmtCreate", true).a(20));
            } else {
                topicList = database.b(h.a(Topic.class).a("belongId", "=", belongId)
                        .b("creatorId", "=", creatorId)
                        .a("gmtCreate", true).a(20));
            }
        } catch (Exception e) {
        }
        return topicList;
    }
    
    /**
     * Starts from an empty list, so the result is empty when the guard is false or when the query
     * throws before assignment. It is null only if the query itself returns null. Paging works as
     * in listTopicsByChannel, with a fixed size of 20.
     */
    public List<Topic> listTopicsByType(String belongId, Long upTime, int type) {
        List<Topic> topicList = new ArrayList<Topic>();
        try {
        	if(database.c(Topic.class)) {
	            if (upTime != null) {
	                topicList = database.b(h.a(Topic.class).a("belongId", "=", belongId)
	            			.b("gmtCreate", "<", upTime)
	            			.b("topicType", "=", type)
	            			.a("gmtCreate", true).a(20));
	            } else {
	                topicList = database.b(h.a(Topic.class).a("belongId", "=", belongId)
	            			.b("topicType", "=", type)
	                		.a("gmtCreate", true).a(20));
	            }
        	}
        } catch (Exception e) {
        }
        return topicList;
    }

    /**
     * Returns null when database.c(Topic.class) is false or a b_2 is thrown; the error message is
     * logged through LogUtil.error.
     */
    public Topic findTopic(String topicId, String userId) {
        Topic topic = null;
        try {
            if(database.c(Topic.class)) {
                topic = (Topic) database.a(h.a(Topic.class)
                        .a("id", "=", topicId).b("belongId", "=", userId));
            }
        } catch (b_2 e) {
            LogUtil.error("TopicDb getTopicByChannelId", e.getMessage());
        }
        return topic;
    }
    
    /**
     * The userId-scoped condition call runs only for a non-empty list, so an empty list changes
     * nothing. Each advertisement's embedded channel, when present, gets channelType 99, and every
     * advertisement is stamped with userId before being passed on.
     */
    public void saveChannelAdvertisements(List<ChannelAdvertisement> channelAdvertisements, String userId) throws b_2 {
    	if (channelAdvertisements != null && channelAdvertisements.size() > 0 && database.c(ChannelAdvertisement.class)) {
    		database.a(ChannelAdvertisement.class, l.a("userId", "=", userId));
    	}
    	for (ChannelAdvertisement ca : channelAdvertisements) {
    		if(ca.getChannel() != null) {
    			ca.getChannel().setChannelType(99);
    		}
    		ca.setUserId(userId);
    		database.a(ca);
    	}
    }
    
    /**
     * Returns null when the guard is false or a b_2 is thrown, and otherwise whatever the query on
     * userId returns.
     */
    public List<ChannelAdvertisement> listChannelAdvertisements(String userId) {
        List<ChannelAdvertisement> advertisements = null;
        try {
        	if(database.c(ChannelAdvertisement.class)) {
        		advertisements = database.b(h.a(ChannelAdvertisement.class).a("userId", "=", userId).a("channelAdvertisementId"));
        	}
        } catch (b_2 e) {
            LogUtil.error("TopicDb getTopicByChannelId", e.getMessage());
        }
        return advertisements;
    }

    /**
     * Scoped to the current user's id. With no current user, or an empty id, nothing runs, and a
     * b_2 is printed rather than thrown.
     */
    public void deleteTopicsByCreator(String creatorId) {
        try {
            if(database.c(Topic.class) && HiApplcation.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
                database.a(Topic.class, l.a("belongId", "=", HiApplcation.getInstance().getCurrentUser().getId())
                        .b("creatorId", "=", creatorId));
            }
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

	/**
	 * The statement text is built by concatenation, with both values passed through sqlValue. The
	 * channelId argument is the value compared with the creatorId column.
	 */
	public void resetTopicType(String channelId, String userId) throws b_2 {
		database.a("update topic set topicType = 0 where creatorId = " + sqlValue(channelId) + " and belongId = " + sqlValue(userId));
	}

	/** Writes a value as a quoted SQL string literal, or as null. */
	private static String sqlValue(String value) {
		// Quotes are doubled, so it's becomes 'it''s'. A null value yields the bare keyword null,
		// so the condition is written as = null.
		return value == null ? "null" : "'" + value.replace("'", "''") + "'";
	}

	/**
	 * For a non-empty list, database.b(Tag.class) runs once before the loop. Each tag is then
	 * matched by name under the current user's id. When a match exists with a different tagId,
	 * database.c runs on that match before the incoming tag is passed on. A b_2 stops the rest of
	 * the loop and is printed.
	 */
	public void saveTags(List<Tag> tags) {
		if(tags != null && tags.size() > 0) {
			try {
				database.b(Tag.class);
				for(Tag tag : tags) {
					Tag local = (Tag) database.a(h.a(Tag.class).a("name", "=", tag.getName()).b("belongId", "=", HiApplcation.getInstance().getCurrentUser().getId()));
					if(local != null) {
						if(tag.getTagId() != local.getTagId()) {
							database.c(local);
						}
					}
					database.a(tag);
				}
			} catch (b_2 e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Queries belongId = userId with ordering key tagId, flag true and limit 10, then uses the
	 * last returned tagId as a cutoff. For example, if the last of the returned rows has tagId 21,
	 * the condition call covers this user's rows with tagId below 21. Returns the queried list,
	 * null when the guard is false or on b_2.
	 */
	public List<Tag> listTags(String userId) {
		try {
			if(database.c(Tag.class)) {
				List<Tag> tags = database.b(h.a(Tag.class).a("belongId", "=", userId).a("tagId", true).a(10));
				if(tags != null && tags.size() > 0) {
					// drop every tag of this user older than its ten newest ones
					if(tags.get(tags.size() - 1) != null) {
						database.a(Tag.class, l.a("tagId", "<", tags.get(tags.size() - 1).getTagId()).b("belongId", "=", userId));
					}
				}
				return tags;
			}
		} catch (b_2 e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<Tag> getChannelTags(String channelId) {
		try {
			if(database.c(ChannelTag.class)) {
				// belongId is the current user's id, or null when that id is empty; the result is
				// that row's getTags() or null.
				ChannelTag channelTag = (ChannelTag)database.a(h.a(ChannelTag.class).a("channelId", "=", channelId)
						.b("belongId", "=", StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? HiApplcation.getInstance().getCurrentUser().getId() : null));
				return channelTag != null ? channelTag.getTags() : null;
			}
		} catch (b_2 e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Nothing happens for a null or empty channelId. An existing row for channelId and owner only
	 * has its tagsList replaced with the Gson JSON of topicVo's tags. A new row parses channelId
	 * with Long.parseLong, and a NumberFormatException from that, like any other Exception here,
	 * is swallowed silently.
	 */
	public void saveChannelTags(String channelId, TopicVo topicVo, String userId) {
		try {
			if(!StringUtils.isEmpty(channelId)) {
				ChannelTag channelTag = null;
				if(database.c(ChannelTag.class)) {
					channelTag = (ChannelTag) database.a(h.a(ChannelTag.class).a("channelId", "=", channelId).b("belongId", "=", StringUtils.isNotEmpty(userId) ? userId : null));
				}
				if(channelTag != null) {
					channelTag.setTagsList(new Gson().toJson(topicVo.getTags()));
				}else {
					channelTag = new ChannelTag();
					channelTag.setChannelId(Long.parseLong(channelId));
					channelTag.setTagsList(new Gson().toJson(topicVo.getTags()));
					channelTag.setBelongId(StringUtils.isNotEmpty(userId) ? userId : null);
				}
				database.a(channelTag);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs only for a non-empty userId. A new TopicReport is built for each call, and any
	 * Exception when passing it on is ignored.
	 */
	public void saveTopicReport(Long topicId, String userId) {
		if(StringUtils.isNotEmpty(userId)) {
			TopicReport report = new TopicReport();
			report.setTopicId(topicId);
			report.setBelongId(userId);
			try {
				database.a(report);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * True only when userId is non-empty and a report row matches topicId and that userId. Any
	 * Exception is printed and yields false.
	 */
	public boolean isTopicReported(long topicId, String userId) {
		try {
			if(StringUtils.isNotEmpty(userId) && (TopicReport) database.a(h.a(TopicReport.class).a("topicId", "=", topicId).b("belongId", "=", StringUtils.isNotEmpty(userId) ? userId : null)) != null)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

/**
 * Works in three ordered phases. First it copies score from stored CircleChannel rows onto
 * incoming circles, and from stored ChannelByCricle rows onto collect-list entries; recommend
 * entries get no score copy. Next it makes belongId-wide condition calls on both classes, which
 * must follow the score reads. Then it passes every circle and entry with belongId and circleId
 * set. It always returns listCircleChannels(userId), even after an exception.
 */
public List<CircleChannel> saveCircleChannels(List<CircleChannel> circleChannels, String userId) {
		try {

			//score
			if(database.c(CircleChannel.class) && circleChannels != null) {

				for(CircleChannel c : circleChannels) {

					CircleChannel old = (CircleChannel) database.a(h.a(CircleChannel.class).a("id", "=", c.getId()).b("belongId", "=", userId));
					if(old != null) {
						c.setScore(old.getScore());
					}

					if(database.c(ChannelByCricle.class) && c.getChannelCollectList() != null) {
						for(ChannelByCricle channel : c.getChannelCollectList()) {

							ChannelByCricle local = (ChannelByCricle) database.a(h.a(ChannelByCricle.class).a("id", "=", channel.getId()).b("belongId", "=", userId));
							if(local != null) {
								channel.setScore(local.getScore());
							}
						}
					}

				}
			}

			// Runs even when circleChannels is null, so a null argument still reaches the
			// userId-scoped calls on both classes.
			if(database.c(CircleChannel.class)) {
				database.a(CircleChannel.class, l.a("belongId", "=", userId));
			}

			if(database.c(ChannelByCricle.class)) {
				database.a(ChannelByCricle.class, l.a("belongId", "=", userId));
			}

			if(circleChannels != null) {
				for(CircleChannel circleChannel : circleChannels) {
					circleChannel.setBelongId(userId);
					database.b(circleChannel);

					if(circleChannel.getChannelRecommendList() != null) {
						for(ChannelByCricle channelByCircle : circleChannel.getChannelRecommendList()) {
							channelByCircle.setBelongId(userId);
							channelByCircle.setCircleId(circleChannel.getId());
							// Only recommend entries have the flag forced to true; collect entries
							// below keep whatever isRecommendChannel value they carry.
							channelByCircle.setRecommendChannel(true);
							database.b(channelByCircle);
						}
					}
					if(circleChannel.getChannelCollectList() != null) {
						for(ChannelByCricle channelByCircle : circleChannel.getChannelCollectList()) {
							channelByCircle.setBelongId(userId);
							channelByCircle.setCircleId(circleChannel.getId());
							database.b(channelByCircle);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return listCircleChannels(userId);
	}
	
	
	/**
	 * Merges instead of rebuilding. A stored circle under userId takes only the incoming fields
	 * that are non-empty or non-null and is passed via database.a; an unmatched circle, or one
	 * with the guard false, is passed whole via database.b. For example, an update carrying only a
	 * name changes the name and keeps stored counts and picture.
	 */
	public List<CircleChannel> updateCircleChannels(List<CircleChannel> circleChannels, String userId) {
		try {
			
			if(circleChannels != null) {
				for(CircleChannel circleChannel : circleChannels) {
					circleChannel.setBelongId(userId);
					if(database.c(CircleChannel.class)) {
						CircleChannel old = (CircleChannel) database.a(h.a(CircleChannel.class).a("id", "=", circleChannel.getId()).b("belongId", "=", userId));
						if(old != null) {
							if(StringUtils.isNotEmpty(circleChannel.getName()))
								old.setName(circleChannel.getName());
							if(StringUtils.isNotEmpty(circleChannel.getPictureSmall()))
								old.setPictureSmall(circleChannel.getPictureSmall());
							if(circleChannel.getCountMan() != null)
								old.setCountMan(circleChannel.getCountMan());
							if(circleChannel.getCountChannel() != null)
								old.setCountChannel(circleChannel.getCountChannel());
							if(circleChannel.getCountActivity() != null)
								old.setCountActivity(circleChannel.getCountActivity());
							if(circleChannel.getLastModifyTime() != null)
								old.setLastModifyTime(circleChannel.getLastModifyTime());
							database.a(old);
						}else {
							database.b(circleChannel);
						}
					}else {
						database.b(circleChannel);
					}

					if(database.c(ChannelByCricle.class)) {
						// Clears this circle's recommend entries for userId, matched by circleId
						// and isRecommendChannel = 1, before the recommend list is added again.
						database.a(ChannelByCricle.class, l.a("belongId", "=", userId).b("circleId", "=", circleChannel.getId()).b("isRecommendChannel", "=", 1));
					}
					if(circleChannel.getChannelRecommendList() != null) {
						for(ChannelByCricle channelByCircle : circleChannel.getChannelRecommendList()) {
							// This per-entry call on id and circleId runs without a database.c
							// guard, unlike the one above.
							database.a(ChannelByCricle.class, l.a("belongId", "=", userId).b("id", "=", channelByCircle.getId()).b("circleId", "=", circleChannel.getId()));
							channelByCircle.setCircleId(circleChannel.getId());
							channelByCircle.setRecommendChannel(true);
							channelByCircle.setBelongId(userId);
							database.b(channelByCircle);
						}
					}
					
					if(circleChannel.getChannelCollectList() != null) {
						// Collect entries merge the same way circles do: a stored entry keeps its
						// values unless the incoming one supplies a non-empty or non-null
						// replacement.
						for(ChannelByCricle channelByCircle : circleChannel.getChannelCollectList()) {
							channelByCircle.setBelongId(userId);
							channelByCircle.setCircleId(circleChannel.getId());
							if(database.c(ChannelByCricle.class)) {
								ChannelByCricle old = (ChannelByCricle)database.a(h.a(ChannelByCricle.class).a("id", "=", channelByCircle.getId()).b("belongId", "=", userId));
								if(old != null) {
									if(circleChannel.getId() != null)
										old.setCircleId(circleChannel.getId());
									channelByCircle.setScore(old.getScore());
									// A stored entry that was marked recommended becomes a collect
									// entry once it appears in a collect list.
									old.setRecommendChannel(false);
									if(StringUtils.isNotEmpty(channelByCircle.getName()))
										old.setName(channelByCircle.getName());
									if(StringUtils.isNotEmpty(channelByCircle.getDesc()))
										old.setDesc(channelByCircle.getDesc());
									if(StringUtils.isNotEmpty(channelByCircle.getPicture()))
										old.setPicture(channelByCircle.getPicture());
									if(channelByCircle.getType() != null)
										old.setType(channelByCircle.getType());
									if(channelByCircle.getUnReadCount() != null)
										old.setUnReadCount(channelByCircle.getUnReadCount());
									if(channelByCircle.getTopicCount() != null)
										old.setTopicCount(channelByCircle.getTopicCount());
									if(channelByCircle.getIsCreator() != null)
										old.setIsCreator(channelByCircle.getIsCreator());
									if(channelByCircle.getIsManager() != null)
										old.setIsManager(channelByCircle.getIsManager());
									database.a(old);
								}else {
									database.b(channelByCircle);
								}
							}else {
								database.b(channelByCircle);
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listCircleChannels(userId);
	}
	
	/**
	 * Never returns null. The result is an empty list when either guard is false, when there are
	 * no rows, or on any Exception. Circles and their entries are ordered with Collections.sort,
	 * so each class's compareTo decides the order. Each entry goes into the recommend or collect
	 * list according to isRecommendChannel, and a list is created only if it is still null when
	 * its first entry arrives.
	 */
	public List<CircleChannel> listCircleChannels(String userId) {
		List<CircleChannel> channels = null;
		try {
			if(database.c(CircleChannel.class) && database.c(ChannelByCricle.class)) {
				channels = database.b(h.a(CircleChannel.class).a("belongId", "=", userId));
				if(channels != null && channels.size() > 0) {
					Collections.sort(channels);
					for(CircleChannel channel : channels) {
						List<ChannelByCricle> channelByCricles = database.b(h.a(ChannelByCricle.class).a("belongId", "=", userId).b("circleId", "=", channel.getId()));
						if(channelByCricles != null && channelByCricles.size() > 0) {
							Collections.sort(channelByCricles);
							for(ChannelByCricle circle : channelByCricles) {
								if(circle.isRecommendChannel()) {
									if(channel.getChannelRecommendList() == null)
										channel.setChannelRecommendList(new ArrayList<ChannelByCricle>());
									channel.getChannelRecommendList().add(circle);
								}else {
									if(channel.getChannelCollectList() == null)
										channel.setChannelCollectList(new ArrayList<ChannelByCricle>());
									channel.getChannelCollectList().add(circle);
								}
							}
						}
					}
				}else {
					channels = new ArrayList<>();
				}
			}else {
				channels = new ArrayList<>();
			}
		} catch (Exception e) {
			e.printStackTrace();
			channels = new ArrayList<>();
		}
		return channels;
	}
	
	/**
	 * src is the row picked by ordering this user's circles on score with flag true, and the
	 * target is set to src score plus one. For example, if src has score 7, the target gets 8;
	 * when src is the target itself, its score rises by one. Nothing changes if either row is
	 * missing.
	 */
	public void increaseCircleChannelScore(Long channelId, String userId) {
		try {
			if(database.c(CircleChannel.class)) {
				CircleChannel src = (CircleChannel)database.a(h.a(CircleChannel.class).a("belongId", "=", userId).a("score", true));
				CircleChannel to = (CircleChannel)database.a(h.a(CircleChannel.class).a("belongId", "=", userId).b("id", "=", channelId));
				
				if(src != null && to != null) {
					to.setScore(src.getScore() + 1);
					database.a(to);
				}
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * src is found within circleId, but the target is matched only by id and userId, not by
	 * circleId. With src score 3, the target becomes 4.
	 */
	public void increaseChannelByCricleScore(Long circleId, Long channelId, String userId) {
		try {
			if(database.c(ChannelByCricle.class)) {
				ChannelByCricle src = (ChannelByCricle)database.a(h.a(ChannelByCricle.class).a("belongId", "=", userId).b("circleId", "=", circleId).a("score", true));
				ChannelByCricle to = (ChannelByCricle)database.a(h.a(ChannelByCricle.class).a("belongId", "=", userId).b("id", "=", channelId));
				
				if(src != null && to != null) {
					to.setScore(src.getScore() + 1);
					database.a(to);
				}
			}
		} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Entries are handled before the circle, both scoped to userId and circleId. Both calls are
	 * guarded only by the CircleChannel check.
	 */
	public void deleteCircleChannel(Long circleId, String userId) {
		try {
			if(database.c(CircleChannel.class)) {
				database.a(ChannelByCricle.class, l.a("belongId", "=", userId).b("circleId", "=", circleId));
				database.a(CircleChannel.class, l.a("belongId", "=", userId).b("id", "=", circleId));
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Guarded by the CircleChannel check rather than the ChannelByCricle one, and scoped to
	 * userId, circleId and channelId together.
	 */
	public void deleteChannelByCricle(Long circleId, Long channelId, String userId) {
		try {
			if(database.c(CircleChannel.class)) {
				database.a(ChannelByCricle.class, l.a("belongId", "=", userId).b("circleId", "=", circleId).b("id", "=", channelId));
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Makes a userId-scoped condition call, then wraps each vo in a new DiscoverRecommendChannel
	 * and passes it with belongId set. Any Exception, including one partway through the loop, is
	 * only printed.
	 */
	public void saveDiscoverRecommendChannels(List<ChannelSimpleVo> channelSimpleVos, String userId) {
		try {
			if(database.c(DiscoverRecommendChannel.class)) {
				database.a(DiscoverRecommendChannel.class, l.a("belongId", "=", userId));
			}
			for(ChannelSimpleVo vo : channelSimpleVos) {
				DiscoverRecommendChannel channel = new DiscoverRecommendChannel(userId, vo);
				channel.setBelongId(userId);
				database.b(channel);
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Returns null, never an empty list, when there are no rows, the guard is false or an error
	 * occurs. Each row is added directly as a ChannelSimpleVo, which the compiler allows only
	 * because DiscoverRecommendChannel is assignable to that type.
	 */
	public List<ChannelSimpleVo> listDiscoverRecommendChannels(String userId) {
		try {
			if(database.c(DiscoverRecommendChannel.class)) {
				List<DiscoverRecommendChannel> channels = database.b(h.a(DiscoverRecommendChannel.class).a("belongId", "=", userId));
				if(channels != null && channels.size() > 0) {
					List<ChannelSimpleVo> vos = new ArrayList<>();
					for(DiscoverRecommendChannel channel : channels) {
						vos.add(channel);
					}
					return vos;
				}
			}
		} catch (Exception e) {e.printStackTrace();}
		return null;
	}

	/**
	 * Same pattern as saveDiscoverRecommendChannels, applied to DiscoverNewChannel rows.
	 */
	public void saveDiscoverNewChannels(List<ChannelSimpleVo> channelSimpleVos, String userId) {
		try {
			if(database.c(DiscoverNewChannel.class)) {
				database.a(DiscoverNewChannel.class, l.a("belongId", "=", userId));
			}
			for(ChannelSimpleVo vo : channelSimpleVos) {
				DiscoverNewChannel channel = new DiscoverNewChannel(userId, vo);
				channel.setBelongId(userId);
				database.b(channel);
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Mirrors listDiscoverRecommendChannels: null for no rows, a false guard or an error;
	 * otherwise each DiscoverNewChannel is returned as a ChannelSimpleVo.
	 */
	public List<ChannelSimpleVo> listDiscoverNewChannels(String userId) {
		try {
			if(database.c(DiscoverNewChannel.class)) {
				List<DiscoverNewChannel> channels = database.b(h.a(DiscoverNewChannel.class).a("belongId", "=", userId));
				if(channels != null && channels.size() > 0) {
					List<ChannelSimpleVo> vos = new ArrayList<>();
					for(DiscoverNewChannel channel : channels) {
						vos.add(channel);
					}
					return vos;
				}
			}
		} catch (Exception e) {e.printStackTrace();}
		return null;
	}

	/**
	 * Makes a userId-scoped condition call, then passes each action with belongId set to userId.
	 * Exceptions are printed, not thrown.
	 */
	public void saveActions(List<Action> actionList, String userId) {
		try {
			if(database.c(Action.class)) {
				database.a(Action.class, l.a("belongId", "=", userId));
			}
			for(Action action : actionList) {
				action.setBelongId(userId);
				database.b(action);
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Returns the query result directly, so it may be null or empty as the query gives it; null
	 * also on a false guard or an error.
	 */
	public List<Action> listActions(String userId) {
		try {
			if(database.c(Action.class)) {
				return database.b(h.a(Action.class).a("belongId", "=", userId));
			}
		} catch (Exception e) {e.printStackTrace();}
		return null;
	}

	/**
	 * Same pattern as saveActions: a userId-scoped condition call first, then each circle is
	 * stamped with userId and passed via database.b.
	 */
	public void saveCircles(List<Circle> circles, String userId) {
		try {
			if(database.c(Circle.class)) {
				database.a(Circle.class, l.a("belongId", "=", userId));
			}
			for(Circle circle : circles) {
				circle.setBelongId(userId);
				database.b(circle);
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Returns the query result for belongId = userId as it comes, or null when the guard is false
	 * or an exception is printed.
	 */
	public List<Circle> listCircles(String userId) {
		try {
			if(database.c(Circle.class)) {
				return database.b(h.a(Circle.class).a("belongId", "=", userId));
			}
		} catch (Exception e) {e.printStackTrace();}
		return null;
	}
}
