/*
 * Forwards a tap on the load-more bar to the adapter's Callback, and does nothing when the adapter
 * was given none.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;

	LoadMoreClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.loadMoreListener != null)
			adapter.loadMoreListener.run();
	}

}
