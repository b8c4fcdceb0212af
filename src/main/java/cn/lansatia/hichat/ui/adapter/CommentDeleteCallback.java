/*
 * Receives the choice from the own-comment action sheet; index 0 passes the comment at the stored
 * position to the activity's replyComment, and any other index does nothing.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.ui.TopicDetailActivity;

class CommentDeleteCallback implements ActionSheetListener{
	final CommentClickListener parent;

	CommentDeleteCallback(CommentClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(Object object, int which) {
		switch (which) {
		case 0:
			((TopicDetailActivity)parent.adapter.context).replyComment(parent.adapter.data.get(parent.position));
			break;
		default:
			break;
		}	 
	}
	
}
