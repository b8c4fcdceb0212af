/*
 * Positive-button handler for the dialog from BaseActivity.showLogoutDialog. It logs out and
 * clears data through ChatHelper, dismisses the dialog, then has ChatHelper show the splash and
 * open home.
 */
package cn.lansatia.hichat.ui.base;

import android.content.Context;
import android.content.DialogInterface;

import cn.lansatia.hichat.common.util.ChatHelper;

final class LogoutClickListener implements android.content.DialogInterface.OnClickListener {
    final Context context;

    LogoutClickListener(Context context1) {
        context = context1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        ChatHelper.logoutAndClear(context);
        dialoginterface.dismiss();
        ChatHelper.showSplashAndOpenHome(context, true, null);
    }
}
