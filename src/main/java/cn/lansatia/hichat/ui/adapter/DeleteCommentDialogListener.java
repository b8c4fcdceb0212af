/*
 * Handles the choice from the delete action sheet: when item 0 is reported, the comment at the row
 * position is sent, with the current user's id, to an ActivityCommentTask that runs on the thread
 * pool.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.ActivityCommentTask;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ThreadPool;

class DeleteCommentDialogListener implements ActionSheetListener {

	final DeleteCommentClickListener clickHandler;
	
	 DeleteCommentDialogListener(DeleteCommentClickListener clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public void onItemClick(Object dialog, int item) {
		// Any other item index does nothing.
		if (item == 0) {
			// The comment is read from the adapter's data only now, by the saved position, so it
			// is whatever sits at that index when the user confirms.
			ActivityCommentTask task = new ActivityCommentTask(
					clickHandler.adapter.commentSender,
					ParseUtil.parseLongOrNull(HiApplcation.getInstance().getCurrentUser()
							.getId()),
							1,
							clickHandler.adapter.data.get(clickHandler.position));
			// The task runs off the UI thread and reports through the adapter's commentSender.
			ThreadPool.execute(task);
		} 
	}
	
}
