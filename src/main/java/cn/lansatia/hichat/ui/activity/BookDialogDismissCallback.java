/*
 * On back from the booking loading dialog, dismisses it and nulls the detail handler, so the next
 * book tap creates a fresh one.
 */
package cn.lansatia.hichat.ui.activity;

import cn.lansatia.hichat.common.util.BackCallback;

class BookDialogDismissCallback implements BackCallback {

    final BookActivityListener parent;

    BookDialogDismissCallback(BookActivityListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBack() {
        parent.activity.dismissLoading();
        parent.activity.activityDetailRequest = null;
    }

}
