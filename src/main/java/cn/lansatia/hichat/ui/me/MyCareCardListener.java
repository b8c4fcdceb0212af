/*
 * Card-selection callback for the followed-users list. Choosing a card asks the activity to show
 * the unfollow confirmation for that card.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.ui.adapter.CardListener;

class MyCareCardListener implements CardListener {
	final UserinfoMyCareActivity activity;

	MyCareCardListener(UserinfoMyCareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCardSelected(UserCard card) {
		activity.showDeleteConfirm(card);
	}
}
