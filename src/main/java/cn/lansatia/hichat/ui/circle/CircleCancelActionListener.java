/*
 * Handles the action sheet shown for a circle the user has not joined. Its one item, index 0, asks
 * the host for the power to create a channel, and every other index is ignored.
 */
package cn.lansatia.hichat.ui.circle;

import cn.lansatia.actionsheet.ActionSheetListener;

class CircleCancelActionListener implements ActionSheetListener {
    final CircleActionSheetListener owner;

    CircleCancelActionListener(CircleActionSheetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Object sender, int index) {
        if (index == 0) {
            this.owner.hostActivity.requestCreatePower();
        }
    }
}
