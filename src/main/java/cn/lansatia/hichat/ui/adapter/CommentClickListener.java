/*
 * Handles a tap on a comment row: it first closes the shared popup, then branches on who wrote the
 * comment. For the current user's own comment it hides the keyboard, resets the input and shows an
 * action sheet with a cancel item and one red delete item. For anyone else's comment it opens the
 * reply input addressed to the commenter. In every case the activity's more menu is hidden at the
 * end.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Comment;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.TopicDetailActivity;

class CommentClickListener implements OnClickListener{
	final CommentAdapter adapter;
	final int position;
	final Comment comment;
	
	
	CommentClickListener(CommentAdapter adapter,int position,Comment comment) {
		this.adapter = adapter;
		this.position = position;
		this.comment = comment;
	}
	@Override
	public void onClick(View v) {
		adapter.dismissPopup();
		//如果是自己发的评论
		if(adapter.data.get(position).getCommentUser()!=null && HiApplcation.getInstance().getCurrentUser().getId().equals(String.valueOf(adapter.data.get(position).getCommentUser().getUid()))){
			((TopicDetailActivity)adapter.context).hideSoftInput();
			((TopicDetailActivity)adapter.context).resetInput();
			// The sheet's choice goes to CommentDeleteCallback, which reads the adapter and
			// position kept in this listener.
			ActionSheetBuilder builder =  new ActionSheetBuilder(null,null, new ActionSheetItem("取消"), new ActionSheetItem[]{
					new ActionSheetItem(adapter.context.getResources().getString(R.string.toast_delete_comment,adapter.context.getResources().getColor(R.color.common_red)),adapter.context.getResources().getColor(R.color.common_red))
				}, 
				adapter.context, 
				SheetStyle.ActionSheet, 
				new CommentDeleteCallback(this));
			builder.setCancelable(true).show();
		}else if(comment.getCommentUser()!=null){
			// The reply input is addressed with the commenter's remark if set, otherwise the nick,
			// together with the uid.
			if(StringUtils.isNotEmpty(comment.getCommentUser().getNickRemark())){
				((TopicDetailActivity)adapter.context).showReplyInput(comment.getCommentUser().getNickRemark(),comment.getCommentUser().getUid(),true);
			}else{
				((TopicDetailActivity)adapter.context).showReplyInput(comment.getCommentUser().getNick(),comment.getCommentUser().getUid(),true);
			}
		}
		((TopicDetailActivity)adapter.context).hideMoreMenu();
	}

}
