/*
 * Asks for confirmation before deleting a topic, using an action sheet with a cancel item and one
 * red delete item. DeleteSheetCallback does the deletion.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Topic;

class TopicDeleteClickListener implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;

  TopicDeleteClickListener(TopicListAdapter owner, Topic topic) {
    this.owner = owner;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    // Cancelable, so leaving without a choice deletes nothing.
    new ActionSheetBuilder(null, null, new ActionSheetItem("取消"),
        new ActionSheetItem[]{new ActionSheetItem("删除", owner.context
            .getResources().getColor(R.color.red))},
        owner.context, SheetStyle.ActionSheet, new DeleteSheetCallback(this)).setCancelable(true)
        .show();
  }

}
