package cn.lansatia.hichat.common.util;

import java.util.Comparator;

import cn.lansatia.hichat.common.entity.UserCard;

/**
 * Orders cards by their sort letter, A to Z, with "#" (names that start with no letter) last.
 */
public class UserCardComparator implements Comparator<UserCard> {

	@Override
	public int compare(UserCard c1, UserCard c2) {
		String l1 = StringUtils.nullToEmpty(c1.getSortLetters());
		String l2 = StringUtils.nullToEmpty(c2.getSortLetters());
		if (l1.equals(l2)) {
			return 0;
		}
		if ("#".equals(l1)) {
			return 1;
		}
		if ("#".equals(l2)) {
			return -1;
		}
		return l1.compareTo(l2);
	}
}
