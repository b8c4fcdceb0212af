/*
 * Popup delete action: closes the popup and asks for confirmation through an action sheet with a
 * cancel item and one red delete item. The choice is handled by TopicDeleteCallback, which reads
 * this listener's adapter and position.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.R;

class DeleteCommentListener implements OnClickListener{
	final CommentAdapter adapter;
	final int position;
	DeleteCommentListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.dismissPopup();
	 	 ActionSheetBuilder builder =  new ActionSheetBuilder(null, null, new ActionSheetItem("取消"), new ActionSheetItem[]{
	 			new ActionSheetItem(adapter.context.getResources().getString(R.string.toast_delete_comment), adapter.context.getResources().getColor(R.color.common_red))
	  			}, 
	  			 adapter.context, 
	  			 SheetStyle.ActionSheet, 
	  			 new TopicDeleteCallback(this));
	  		// Built cancelable, so the sheet can be dismissed without choosing anything.
	  		builder.setCancelable(true).show();
	}

}
