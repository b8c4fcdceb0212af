/*
 * Closes the appeal dialog and opens the appeal screen, carrying the phone, user id and origin
 * captured at construction.
 */
package cn.lansatia.hichat.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Listen to appeal dialog
 */
class HomeAppealDialogListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;
    final String phone;
    final String userId;
    final String origin;

    /**
     * Constructor
     */
    HomeAppealDialogListener(HomeActivity activity, String phone, String userId, String origin) {
        this.activity = activity;
        this.phone = phone;
        this.userId = userId;
        this.origin = origin;
    }

    /**
     * Go to appeal activity when user clicks confirm button
     */
    @Override
    public void onClick(DialogInterface dialog, int which){
        // The which argument is not checked, so every button this listener is registered on both
        // closes the dialog and opens the appeal screen.
        dialog.dismiss();
        Intent intent = new Intent(activity, AppealActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("user_id", userId);
        intent.putExtra("origin", origin);
        activity.startActivity(intent);
    }
}
