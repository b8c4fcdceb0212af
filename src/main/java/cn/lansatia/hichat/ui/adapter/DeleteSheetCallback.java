/*
 * Deletes a topic once the user confirms in the sheet opened by TopicDeleteClickListener.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.common.task.TopicActionTask;
import cn.lansatia.hichat.common.util.ThreadPool;

class DeleteSheetCallback implements ActionSheetListener {

  final TopicDeleteClickListener owner;

  DeleteSheetCallback(TopicDeleteClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(Object item, int which) {
    // Only index 0 acts; that sheet's item array holds one entry, the red delete item.
    if (which == 0) {
      ThreadPool.execute(new TopicActionTask(owner.topic,
          owner.owner.actionHelper));
      // The more popup is closed after the task is queued, whatever its result.
      owner.owner.dismissMorePopup();
    }
  }

}
