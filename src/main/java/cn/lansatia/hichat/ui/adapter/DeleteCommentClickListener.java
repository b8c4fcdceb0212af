/*
 * Shows an action sheet with a cancel item and one red delete item when a comment's delete button
 * is tapped, and passes the choice to DeleteCommentDialogListener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.R;

class DeleteCommentClickListener implements View.OnClickListener {

	/**
	 * Row position fixed when the row was bound; the dialog listener uses it to look up the
	 * comment.
	 */
	final int position;
	final ActivityCommentAdapter adapter;

	DeleteCommentClickListener(ActivityCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ActionSheetBuilder builder = new ActionSheetBuilder(null, null, new ActionSheetItem("取消"), new ActionSheetItem[] { new ActionSheetItem("删除",
		// 文字字体色
				adapter.context.getResources().getColor(R.color.actionsheet_item_red))}
				, adapter.context, SheetStyle.ActionSheet, new DeleteCommentDialogListener(this));
		// The sheet can be dismissed with no item chosen, in which case no delete happens.
		builder.setCancelable(true).show();
	}
}
