/*
 * Receives broadcasts carrying an IM connection state and passes it to
 * RecentMessageFragment.updateTitle; an intent without the state extra falls back to
 * ServerStatus.DEFAULT's value.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.lansatia.hichat.common.constants.ServerStatus;

class ImStateReceiver extends BroadcastReceiver {
	final RecentMessageFragment fragment;
	
	ImStateReceiver(RecentMessageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null) {
			int state = intent.getIntExtra("state", ServerStatus.DEFAULT.getValue());
			fragment.updateTitle(state);
		}
	}
}
