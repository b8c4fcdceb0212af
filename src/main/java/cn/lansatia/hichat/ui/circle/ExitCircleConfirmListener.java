/*
 * Positive-button handler of the exit confirmation dialog. It reaches CircleDetailActivity through
 * CircleActionItemListener and CircleActionSheetListener and calls cancelCircle.
 */
package cn.lansatia.hichat.ui.circle;

import android.content.DialogInterface;

class ExitCircleConfirmListener implements DialogInterface.OnClickListener {
    final CircleActionItemListener owner;

    ExitCircleConfirmListener(CircleActionItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.hostActivity.cancelCircle();
    }
}
