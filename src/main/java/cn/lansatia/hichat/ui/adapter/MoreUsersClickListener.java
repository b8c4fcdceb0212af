package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.ui.TopicFollowsActivity;

/**
 * 话题关注总数点击
 *
 */
class MoreUsersClickListener implements OnClickListener {
	final UserAdapter adapter;

	/**
	 * Creates a listener with the given adapter.
	 */
	MoreUsersClickListener(UserAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Opens the followers page of the adapter's topic, if there is one.
	 */
	@Override
	public void onClick(View v) {
		// With no topic set on the adapter, the tap does nothing. Otherwise the topic is passed
		// under the key "topic".
		if(adapter.getTopic()!=null){
			Intent intent = new Intent(adapter.context, TopicFollowsActivity.class);
			intent.putExtra("topic", adapter.getTopic());
			adapter.context.startActivity(intent);
		}
	}

}
