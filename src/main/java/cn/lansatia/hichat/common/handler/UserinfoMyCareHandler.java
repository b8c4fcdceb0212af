/*
 * Applies results for a list of user cards on the my-care screen. On success, listWhat removes one
 * card from the list. moreWhat hands the screen a loaded page together with the hasResult and
 * runIsUp flags, and then calls updateList whether or not the load succeeded. Failures in both
 * codes go to the shared result dialog. Messages are dropped when the screen has been collected.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.me.UserinfoMyCareActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserinfoMyCareHandler extends Handler{

	private WeakReference<UserinfoMyCareActivity> activityRef;
	public UserinfoMyCareHandler(UserinfoMyCareActivity activity) {
		this.activityRef= new WeakReference<UserinfoMyCareActivity>(activity);
	}
	
	/**
	 * These are case labels, so they must stay distinct compile-time constants.
	 */
	public final int listWhat=1;
	public final int moreWhat=2;
	
	
	@Override
	public void handleMessage(Message msg) {
		if (activityRef!=null) {
			UserinfoMyCareActivity activity = activityRef.get();
			if (activity!=null) {
				Bundle bundle=new Bundle();
				bundle=msg.getData();
				switch (msg.what) {
				case listWhat:
					if (bundle.getInt("resultType")==ApiResultCode.Success.getCode()) {
						// The card to remove is read under carePerson. getSerializable yields null
						// when that key is absent.
						activity.removeCard((UserCard)bundle.getSerializable("carePerson"));
					} else {
						ResponseStateUtil.handleResultDialog(bundle, activity);
					}
					break;
				case moreWhat:
					if (bundle.getInt("resultType")==ApiResultCode.Success.getCode()) {
						@SuppressWarnings("unchecked")
						List<UserCard> ret = (List<UserCard>)TempDataBundle.getTemporary(bundle, "userCards");
						activity.onDataLoaded(bundle.getBoolean("hasResult",false),ret,bundle.getBoolean("runIsUp"));
					} else {
						ResponseStateUtil.handleResultDialog(bundle, activity);
					}
					// Runs after both success and failure, so updateList follows even an error
					// dialog.
					activity.updateList();
					break;
				default:
					break;
				}
				// super.handleMessage runs only when the screen still exists.
				super.handleMessage(msg);
			}
		}
	}
}
