/*
 * Positive-button handler for the stop dialog. It calls onHiButtonClick while hiState is still not
 * DEFAULT, saves any changed draft, then finishes the owner's ChatActivity through ActivityStack.
 */
package cn.lansatia.hichat.ui;

import android.content.DialogInterface;

import cn.lansatia.hichat.common.util.ActivityStack;

class StopHChatConfirmListener implements DialogInterface.OnClickListener {

    final StopHChatClickListener owner;

    StopHChatConfirmListener(final StopHChatClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.onHiButtonClick();
        owner.activity.saveDraftIfChanged();
        ActivityStack.getInstance().finishActivity(owner.activity);
    }
}
