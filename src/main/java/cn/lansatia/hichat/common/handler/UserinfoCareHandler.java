/*
 * Handles the reply to a user search on the care screen and opens the card of the user found. Once
 * the screen is known to exist, each message first dismisses the loading dialog and finally clears
 * the searching flag. For careWhat, the reply is used only when the screen is not marked as
 * searching and the returned card's code equals the current keyword. A match with a success code
 * opens UserCardActivity and finishes this screen. failCode shows a search-failed dialog, and
 * other codes go to the shared result dialog.
 */
package cn.lansatia.hichat.common.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.ui.UserCardActivity;
import cn.lansatia.hichat.ui.me.UserinfoCareOperateActivity;

import java.lang.ref.WeakReference;

public class UserinfoCareHandler extends Handler{

	private WeakReference<UserinfoCareOperateActivity> activityRef;

	/**
	 * careWhat is compared with msg.what. failCode is compared with the resultType in the bundle,
	 * not with msg.what.
	 */
	public final int careWhat=4001;
	public final int failCode=601;
	
	public UserinfoCareHandler(UserinfoCareOperateActivity activity) {
		this.activityRef= new WeakReference<UserinfoCareOperateActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activityRef.get()==null) {
			return;
		}
		activityRef.get().dismissLoadingDialog();
		Bundle bundle=new Bundle();
		bundle=msg.getData();
		switch (msg.what) {
		case careWhat:
			// While isSearching() is true the reply is skipped, but the flag is still reset at the
			// end of the method.
			if (activityRef.get().isSearching()) {
			} else {
				int resultType = bundle.getInt("resultType");
				UserCard userCard = (UserCard)bundle.getSerializable("carePerson");
				// A reply without a card shows the search-failed dialog, and the keyword match is
				// not attempted.
				if (userCard==null) {
					activityRef.get().showMessageDialog(activityRef.get(), activityRef.get().getString(R.string.search_failed), activityRef.get().getString(R.string.i_know));
					break;
				}
				// The card is acted on only when getKeyword() returns a non-null value equal to
				// the card's lansatia code. Otherwise the message ends with no dialog.
				if (activityRef.get().getKeyword()!=null&&activityRef.get().getKeyword().equals(userCard.getLansatiaCode())) {
					if (resultType == ApiResultCode.Success.getCode()) {
						Intent intent = new Intent(activityRef.get(), UserCardActivity.class);
						intent.putExtra("user_card_info", userCard);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						if (activityRef.get().isSearching()) {
						} else {
							// The card screen starts before this one is removed through the
							// activity stack.
							activityRef.get().startActivity(intent);
							ActivityStack.getInstance().finishActivity(activityRef.get());
						}
					} else if (resultType == failCode) {
							activityRef.get().showMessageDialog(activityRef.get(), activityRef.get().getString(R.string.search_failed), activityRef.get().getString(R.string.i_know));
					} else {
						ResponseStateUtil.handleResultDialog(bundle, activityRef.get());
					}
				}
			}
			break;
		default:
			break;
		}
		// Runs after every code, including the early break taken for a missing card.
		activityRef.get().setSearching(false);
		// Here the base handler is called last, after the screen's state has been updated.
		super.handleMessage(msg);
	}
		
}
