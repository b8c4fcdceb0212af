/*
 * Maintains UserCard rows, identified by the pair of card id and owning userId, plus the current
 * user's UserLocalInfo, through the singleton INSTANCE. Most methods look up a card with a query
 * on id and userId, change it and pass it back to db.a. The write-back carries the stored
 * userCardId over onto the object being written. Most methods catch Exception and return null or
 * false; saveUserCard declares b_2 instead. Several methods read the current user from
 * HiApplcation.
 */
package cn.lansatia.hichat.common.chat;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.PrefKeys;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.UserLocalInfo;

import com.c.a.a_2;
import com.c.a.b.c.h;
import com.c.a.c.b_2;

import java.util.List;

/**
 *
 * ClassName:UserCardCache <br/>
 * Function: userCard表的操作<br/>
 */
public enum UserCardCache {
	INSTANCE(HiApplcation.getInstance().getDatabase());

	private a_2 db;

	private UserCardCache(a_2 db) {
		this.db = db;
	}

        /**
         * 
         * saveUserCard:(保存用户信息). <br/>
         * @param userCard
         * @throws b_2  
         */
	public void saveUserCard(UserCard userCard) throws b_2 {
                
		if (userCard == null)
			return;
                
		// temp starts as a new UserCard and is replaced by a query result only when db.c returns
		// true.
		UserCard temp = new UserCard();
                //首先，如果userCard表存在，根据id查询出内容
		if (db.c(UserCard.class)) {
			// When a current user with a non-empty id exists, the lookup is scoped to that user;
			// otherwise it builds a userId = null condition.
			if (HiApplcation.getInstance().getCurrentUser() != null
					&& StringUtils.isNotEmpty(HiApplcation.getInstance()
							.getCurrentUser().getId())) {
				temp = db.a(h.a(UserCard.class)
						.a("id", "=", userCard.getId())
						.b("userId", "=",
								HiApplcation.getInstance().getCurrentUser().getId()));
			} else {
				temp = db.a(h.a(UserCard.class)
						.a("id", "=", userCard.getId())
						.b("userId", "=", null));
			}
		}
                
		// Carrying over the stored userCardId gives the card passed to db.a the same key as the
		// row that was found.
		if (temp != null && temp.getUserCardId() != null) {
			userCard.setUserCardId(temp.getUserCardId());
		}
		//修改userId
		if (HiApplcation.getInstance().getCurrentUser() != null
				&& StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser()
						.getId())) {
			// userId is overwritten only when a user is logged in; otherwise the card keeps
			// whatever userId it came with.
			userCard.setUserId(HiApplcation.getInstance().getCurrentUser().getId());
		}
		db.a(userCard);
	}

        /**
         * 
         * getUserCard:(用id查询用户). <br/>
         * @param id
         * @param userId
         * @return  
         */
	public UserCard getUserCard(String id, String userId) {
                
		UserCard temp = null;
		try {
			if (db.c(UserCard.class)) {
				// An empty or null userId builds a userId = null condition, like saveUserCard does
				// when no user is logged in.
				if (StringUtils.isNotEmpty(userId)) {
					temp = db.a(h.a(UserCard.class)
							.a("id", "=", id).b("userId", "=", userId));
				} else {
					temp = db.a(h.a(UserCard.class)
							.a("id", "=", id).b("userId", "=", null));
				}
			}
		} catch (Exception e) {
		}
		return temp;
	}

        /**
         * 
         * cancelAttention:(user 取消关注). <br/>
         * @param id
         * @param userId  
         */
	public void cancelAttention(String id, String userId) {
		try {
			if (db.c(UserCard.class)) {
				UserCard temp = db.a(h.a(UserCard.class)
						.a("id", "=", id).b("userId", "=", userId));
				// A missing card is left alone; this method never creates one.
				if (temp != null) {
					temp.setAttention(false);
					db.a(temp);
				}
			}
		} catch (Exception e) {
		}
	}

        /**
         * 
         * saveAttentionCards:(保存关注用户). <br/>
         * @param userCards
         * @param userId  
         */
	public void saveAttentionCards(List<UserCard> userCards, String userId) {
		try {
			if (userCards == null || userCards.size() <= 0) {
				return;
			}
			UserCard temp;
			for (UserCard userCard : userCards) {
				if (db.c(UserCard.class)) {
					temp = db.a(h.a(UserCard.class).a(
							"id", "=", userCard.getId()).b("userId", "=",
							userId));
					// A matching stored card supplies sexval, points and userCardId, and these
					// replace the incoming card's values before it is written as an attention card
					// of userId.
					if (temp != null) {
						userCard.setSexval(temp.getSexval());
						userCard.setPoints(temp.getPoints());
						userCard.setUserCardId(temp.getUserCardId());
					}
				}
				userCard.setAttention(true);
				userCard.setUserId(userId);
				db.a(userCard);
			}
		} catch (Exception e) {
		}
	}

        /**
         * 
         * getAttentionCards:(获取关注的user列表). <br/>
         * @param userId
         * @return  
         */
	public List<UserCard> getAttentionCards(String userId) {

		List<UserCard> userCards = null;
		try {
			if (db.c(UserCard.class)) {
				// The query combines isAttention = true with the userId, so cards marked by
				// cancelAttention are left out.
				userCards = db.b(h.a(
						UserCard.class).a("isAttention", "=", true).b(
						"userId", "=", userId));
			}
		} catch (Exception e) {
		}
		return userCards;
	}

        /**
         * 
         * isAttention:(是否是关注的user). <br/>
         * @param id
         * @param userId
         * @return  
         */
	public boolean isAttention(String id, String userId) {
		UserCard temp;
		try {
			if (db.c(UserCard.class)) {
				temp = db.a(
						h.a(UserCard.class)

								.a("isAttention", "=", true)
								.b("id", "=", id).b("userId", "=", userId));
				// A found card counts only when it has a non-null userCardId.
				if (temp != null && temp.getUserCardId() != null) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

        /**
         * 
         * updateNickRemark:(更新昵称). <br/>
         * @param id
         * @param userId
         * @param nickRemark  
         */
	public void updateNickRemark(String id, String userId, String nickRemark) {
		try {
			if (db.c(UserCard.class)) {
				UserCard userCard = db.a(h
						.a(UserCard.class).a("id", "=", id).b("userId", "=",
								userId));
				// A missing card is left unchanged, as in cancelAttention.
				if (userCard != null) {
					userCard.setNickRemark(nickRemark);
					db.a(userCard);
				}
			}
		} catch (Exception e) {
		}
	}

        /**
         * 
         * updateShield:(更新是否屏蔽user). <br/>
         * @param id
         * @param userId
         * @param shield  
         */
	public void updateShield(String id, String userId, boolean shield) {
		try {
			if (db.c(UserCard.class)) {
				UserCard userCard = db.a(h
						.a(UserCard.class).a("id", "=", id).b("userId", "=",
								userId));
				// Same lookup-then-write as updateNickRemark, but it sets the shield flag.
				if (userCard != null) {
					userCard.setShield(shield);
					db.a(userCard);
				}
			}
		} catch (Exception e) {
		}
	}

        /**
         * 
         * saveLocalUserInfo:(保存本地user信息). <br/>  
         */
	public void saveLocalUserInfo() {
		try {
			// Writes only when the current user's UserLocalInfo exists and has an id; a null
			// current user throws inside the try and the exception is swallowed.
			if (HiApplcation.getInstance().getCurrentUser()
					.getUserLocalInfo() != null
					&& HiApplcation.getInstance().getCurrentUser()
							.getUserLocalInfo().getId() != null) {
				db.a(HiApplcation.getInstance().getCurrentUser()
						.getUserLocalInfo());
			}
		} catch (Exception e) {
		}
	}

        /**
         * 
         * getUserLocalInfo2:(获取user的配置信息). <br/>
         * @return  
         */
	public UserLocalInfo getUserLocalInfo2() {
		UserLocalInfo userLocalInfo = null;
		// Requires a current user: uid is read outside the try, so a null current user throws to
		// the caller.
		String uid = HiApplcation.getInstance().getCurrentUser().getId();

		try {
			if (db.c(UserLocalInfo.class)) {
				userLocalInfo = db.a(h.a(
						UserLocalInfo.class).a("belongId", "=", uid));
			}
			// When no row is found, a new UserLocalInfo for uid is filled from UserPrefs values
			// and passed to db.a before it is returned.
			if (userLocalInfo == null) {
				UserPrefs userPrefs = UserPrefs.getInstance(HiApplcation
						.getInstance().getApplicationContext());
				userLocalInfo = new UserLocalInfo();
				userLocalInfo.setBelongId(uid);
				userLocalInfo.setAutoUpdate(userPrefs.isAutoUpdate());
				// 1 is passed as the default for the shake, voice, comment and location switches.
				userLocalInfo.setmShake(userPrefs.getIntOrDefault(
						"user_mshake", 1));
				userLocalInfo.setmVoice(userPrefs.getIntOrDefault(
						"user_mvoice", 1));
				userLocalInfo.setUserAddress(userPrefs
						.getString(PrefKeys.orderBelongAddress));
				userLocalInfo.setUserName(userPrefs
						.getString(PrefKeys.orderBelongName));
				userLocalInfo.setUserPhone(userPrefs
						.getString(PrefKeys.orderBelongPhone));
				userLocalInfo.setUserArea(userPrefs
						.getString(PrefKeys.orderBelongArea));
				userLocalInfo.setUserCity(userPrefs
						.getString(PrefKeys.orderBelongCity));
				userLocalInfo.setUserProvince(userPrefs
						.getString(PrefKeys.orderBelongProvince));
                                //评论开关
				userLocalInfo.setmTopicComment(userPrefs.getIntOrDefault(
						PrefKeys.commentSwitch, 1));
				//位置开关
                                userLocalInfo.setmTopicLocation(userPrefs
						.getIntOrDefault(PrefKeys.locationSwitch, 1));
				db.a(userLocalInfo);
			}

		} catch (Exception e) {
		}
		// Null only when an exception is caught before the new object is assigned; if the final
		// write fails, the filled object is still returned.
		return userLocalInfo;

	}
}
