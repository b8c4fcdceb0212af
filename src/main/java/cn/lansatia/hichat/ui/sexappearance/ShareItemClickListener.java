package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.lansatia.hichat.common.entity.Share;

import it.sephiroth.android.library.widget.AdapterView;

import java.util.List;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

	final ArticleDetailActivity activity;
	final List<Share> shares;

	ShareItemClickListener(ArticleDetailActivity activity, List<Share> shares) {
		this.activity = activity;
		this.shares = shares;
	}

	/**
	 * The position indexes shares, which the list shows in the same order. The in-app channel
	 * shares to a recent chat; every other channel goes through ShareUtil. The popup then closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Share share = shares.get(position);
		if (share.getType() == ShareChannel.HIGHINGER) {
			activity.startShare();
		} else {
			activity.shareTo(share.getType().getKey());
		}
		activity.hideSharePopup();
	}
}
