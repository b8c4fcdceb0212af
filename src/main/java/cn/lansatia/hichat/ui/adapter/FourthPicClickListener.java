/*
 * Opens the image pager at index 3 over all of the comment's pictures when the fourth picture in a
 * row's grid is tapped.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.ActivityComment;

class FourthPicClickListener implements View.OnClickListener {

	final ActivityCommentAdapter adapter;
	final ActivityComment comment;

	FourthPicClickListener(ActivityCommentAdapter adapter, ActivityComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		adapter.openImagePager(3, comment.getPics().toArray(new String[comment.getPics().size()]));
	}

}
