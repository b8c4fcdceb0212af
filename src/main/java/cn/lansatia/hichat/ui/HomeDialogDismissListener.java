/*
 * Dialog button handler that only closes the dialog it is attached to; the stored activity is not
 * used by the click.
 */
package cn.lansatia.hichat.ui;

import android.content.DialogInterface;

/**
 * Listener to dismiss dialog
 */
class HomeDialogDismissListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    /**
     * Constructor
     */
    HomeDialogDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismiss current dialog
     */
    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
