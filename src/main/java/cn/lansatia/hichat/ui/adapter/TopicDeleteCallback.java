/*
 * Receives the choice from the popup delete sheet; index 0 hands the comment at the stored
 * position to the activity's replyComment, and other indices are ignored.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.ui.TopicDetailActivity;

class TopicDeleteCallback implements ActionSheetListener{
	final DeleteCommentListener parent;
	TopicDeleteCallback(DeleteCommentListener parent) {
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
