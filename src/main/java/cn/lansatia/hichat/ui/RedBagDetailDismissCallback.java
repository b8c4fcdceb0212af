/*
 * Back handler for the red-bag loading dialog. It dismisses the dialog and clears the
 * redBagMessage and redBagHandler set by RedBagDetailCallback.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.util.BackCallback;

class RedBagDetailDismissCallback implements BackCallback {

    final RedBagDetailCallback callback;

    RedBagDetailDismissCallback(final RedBagDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBack() {
        callback.activity.dismissRedBagDialog();
        callback.activity.redBagMessage = null;
        callback.activity.redBagHandler = null;
    }
}
