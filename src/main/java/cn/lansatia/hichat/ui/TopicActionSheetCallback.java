/*
 * Handles item taps on the action sheet that TopicActionSheetClickListener builds, reaching the
 * activity through that listener's activity field.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.common.task.TopicTask2;
import cn.lansatia.hichat.common.util.ThreadPool;

class TopicActionSheetCallback implements ActionSheetListener {

	private final TopicActionSheetClickListener holder;
	TopicActionSheetCallback(TopicActionSheetClickListener holder) {
		this.holder = holder;
	}
	@Override
	public void onItemClick(Object paramObject, int paramInt) {
		// Only index 0 does anything. The loading view is shown before TopicTask2 is queued with
		// the topic and UI handler, and the menu is dismissed at once without waiting for the
		// task.
		if (paramInt == 0) {
			this.holder.activity.showLoading();
			ThreadPool.execute(new TopicTask2(this.holder.activity.topic, holder.activity
					.uiHandler));
			this.holder.activity.dismissMoreMenu();
		}
	}

}
