/*
 * Shows an ActionDialog with the given title and message when run. DiscoverNearbyActivity posts it
 * with runOnUiThread, so the dialog is built on the UI thread.
 */
package cn.lansatia.hichat.ui.discover;

import android.content.Context;

import cn.lansatia.hichat.ui.view.dialog.ActionDialog;

class ErrorDialogRunnable implements Runnable {

    final DiscoverNearbyActivity owner;
    final Context context;
    final String title;
    final String message;
    /**
     * Passed as the fourth ActionDialog argument; showMessageDialog fills it from
     * shouldShowButton.
     */
    final boolean dimBackground;
    final boolean cancelable;

    ErrorDialogRunnable(DiscoverNearbyActivity owner, Context context, String title, String message,
            boolean dimBackground, boolean cancelable) {
        this.owner = owner;
        this.context = context;
        this.title = title;
        this.message = message;
        this.dimBackground = dimBackground;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        ActionDialog dialog = new ActionDialog(context, title, message, dimBackground);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
