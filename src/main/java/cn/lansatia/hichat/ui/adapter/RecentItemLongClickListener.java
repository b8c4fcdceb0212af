/*
 * A long press on a recent conversation opens a cancelable action sheet with a cancel item and one
 * blue item. The item reads "clear all greetings" for the greet system sender and "delete
 * conversation" otherwise. The choice is handled by a ChatListCallback built around this listener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.SystemSender;
import cn.lansatia.hichat.common.entity.RecentMessage;

class RecentItemLongClickListener implements View.OnLongClickListener {
	final RecentMessageAdapter adapter;
	final RecentMessage recent;

	RecentItemLongClickListener(RecentMessageAdapter adapter,
			RecentMessage recent) {
		this.adapter = adapter;
		this.recent = recent;
	}

	@Override
	public boolean onLongClick(View v) {
		new ActionSheetBuilder(null, null, new ActionSheetItem("取消"),
				new ActionSheetItem[] { new ActionSheetItem(
						SystemSender.GREET.getCode().equals(recent.getChatId()) ? "清除所有招呼"
								: "删除会话",
						Integer.valueOf(adapter.context.getResources()
								.getColor(R.color.blue_normal))) },
				adapter.context, SheetStyle.ActionSheet,
				new ChatListCallback(this)).setCancelable(true).show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
