package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.common.entity.UserInfo;

/**
 * A click listener that opens a user card.
 */
class UserClickListener implements OnClickListener {
	final UserAdapter adapter;
	final UserInfo user;
	
	/**
	 * Creates a user listener with the given adapter and user.
	 */
	UserClickListener(UserAdapter adapter,UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	/**
	 * Opens the user card.
	 */
	@Override
	public void onClick(View v) {
		// Attached only to avatars of users whose sex is known. The card is built from the user
		// captured at bind time.
		adapter.openUserCard(user);
	}

}
