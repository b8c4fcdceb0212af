/*
 * Header extra-button callback that shows an action sheet. Its title warns that getListLabel
 * messages cannot be restored, and it has a cancel item and one clear item handled by
 * FollowListClearActionListener.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.view.HeaderExtraClickCallback;

class FollowListClearClickListener implements HeaderExtraClickCallback {

    final FollowListActivity activity;

    FollowListClearClickListener(final FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The clear item is the only one in the array, so it reports position 0, which the action
        // listener checks.
        new ActionSheetBuilder(new ActionSheetItem(activity.getListLabel() + "消息清除后不可恢复"), null,
                new ActionSheetItem("取消"),
                new ActionSheetItem[]{
                        new ActionSheetItem("清除所有消息", activity.getResources().getColor(R.color.label_color))
                }, activity, SheetStyle.ActionSheet,
                new FollowListClearActionListener(this)).setCancelable(true).show();
    }

}
