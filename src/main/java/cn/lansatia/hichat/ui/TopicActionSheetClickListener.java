/*
 * On click, builds and shows a cancelable action sheet with a 取消 (Cancel) item and a single 删除
 * (Delete) item drawn in actionsheet_red; taps on its items go to TopicActionSheetCallback.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.R;

class TopicActionSheetClickListener implements View.OnClickListener {

	/**
	 * Package-visible so TopicActionSheetCallback can reach the activity through this listener.
	 */
	final TopicDetailActivity activity;
	TopicActionSheetClickListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onClick(View paramView) {
		new ActionSheetBuilder(null, null, new ActionSheetItem("取消"),
				new ActionSheetItem[] { new ActionSheetItem("删除",
						Integer.valueOf(this.activity.getResources().getColor(
								R.color.actionsheet_red))) }, this.activity,
				SheetStyle.ActionSheet, new TopicActionSheetCallback(this)).setCancelable(true).show();

	}
}
