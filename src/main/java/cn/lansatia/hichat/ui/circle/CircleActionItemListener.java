/*
 * Handles taps on the action sheet shown for a circle the user has joined. Item 0 asks the host
 * for the power to create a channel. Item 1 shows a confirmation dialog whose positive button
 * leaves the circle through ExitCircleConfirmListener.
 */
package cn.lansatia.hichat.ui.circle;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

class CircleActionItemListener implements ActionSheetListener {
    final CircleActionSheetListener owner;

    CircleActionItemListener(CircleActionSheetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Object sender, int index) {
        // Indexes follow the item array built in CircleActionSheetListener for joined circles; the
        // cancel item is not in that array, and any other index does nothing.
        if (index == 0) {
            this.owner.hostActivity.requestCreatePower();
        } else if (index == 1) {
            MessageDialog messageDialog = new MessageDialog(this.owner.hostActivity, this.owner.hostActivity.getString(R.string.circle_cancel_confirm), this.owner.hostActivity.getString(R.string.circle_cancel_message), this.owner.hostActivity.getString(R.string.circle_cancel_ok), true);
            messageDialog.setPositiveListener(new ExitCircleConfirmListener(this));
            messageDialog.show();
        }
    }
}
