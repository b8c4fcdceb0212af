/*
 * Opens the image pager at index 0 over all of the comment's pictures when the first picture, or a
 * single picture, is tapped.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.ActivityComment;

class FirstPicClickListener implements View.OnClickListener {

	final ActivityCommentAdapter adapter;
	final ActivityComment comment;

	FirstPicClickListener(ActivityCommentAdapter adapter, ActivityComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		adapter.openImagePager(0, comment.getPics().toArray(new String[comment.getPics().size()]));
	}

}
