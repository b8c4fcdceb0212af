/*
 * Shows an action sheet on CircleDetailActivity when the header's right button is tapped, and
 * picks its items by whether the user has joined the circle. A joined user gets "创建频道" and "退出圈子",
 * handled by CircleActionItemListener. Anyone else gets only "创建频道", handled by
 * CircleCancelActionListener. Both sheets have a separate "取消" item and can be cancelled.
 */
package cn.lansatia.hichat.ui.circle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;
import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;

class CircleActionSheetListener implements HeaderRightClickCallback {
    final CircleDetailActivity hostActivity;

    CircleActionSheetListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick() {
        // Item order is a contract with the listeners: create channel is index 0 in both sheets,
        // and index 1 (exit) exists only in this one. Each item takes a colour, the value 17 and
        // 15dp converted to pixels.
        if (this.hostActivity.circle.isJoin()) {
            new ActionSheetBuilder(null, null, new ActionSheetItem("取消", Integer.valueOf(this.hostActivity.getResources().getColor(R.color.black)), Integer.valueOf(17), Integer.valueOf(DensityUtil.dpToPx(15.0F))), new ActionSheetItem[]{new ActionSheetItem("创建频道", Integer.valueOf(this.hostActivity.getResources().getColor(R.color.blue)), Integer.valueOf(17), Integer.valueOf(DensityUtil.dpToPx(15.0F))), new ActionSheetItem("退出圈子", Integer.valueOf(this.hostActivity.getResources().getColor(R.color.red)), Integer.valueOf(17), Integer.valueOf(DensityUtil.dpToPx(15.0F)))}, this.hostActivity, SheetStyle.ActionSheet, new CircleActionItemListener(this)).setCancelable(true).show();
        } else {
            // CircleCancelActionListener handles only index 0, which matches this one-item array.
            new ActionSheetBuilder(null, null, new ActionSheetItem("取消", Integer.valueOf(this.hostActivity.getResources().getColor(R.color.black)), Integer.valueOf(17), Integer.valueOf(DensityUtil.dpToPx(15.0F))), new ActionSheetItem[]{new ActionSheetItem("创建频道", Integer.valueOf(this.hostActivity.getResources().getColor(R.color.blue)), Integer.valueOf(17), Integer.valueOf(DensityUtil.dpToPx(15.0F)))}, this.hostActivity, SheetStyle.ActionSheet, new CircleCancelActionListener(this)).setCancelable(true).show();
        }

    }
}
