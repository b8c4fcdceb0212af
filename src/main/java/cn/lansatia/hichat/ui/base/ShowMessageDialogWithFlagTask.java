/*
 * Runnable posted by BaseActivity.showMessageDialogWithFlag; it shows an ActionDialog with the
 * given context, message, title and flag.
 */
package cn.lansatia.hichat.ui.base;

import android.content.Context;

import cn.lansatia.hichat.ui.view.dialog.ActionDialog;

class ShowMessageDialogWithFlagTask implements Runnable {
    final BaseActivity activity;
    final Context context;
    final String message;
    final String title;
    final boolean flag;

    ShowMessageDialogWithFlagTask(BaseActivity baseactivity, Context context,
            String message, String title, boolean flag) {
        activity = baseactivity;
        this.context = context;
        this.message = message;
        this.title = title;
        this.flag = flag;
    }

    /**
     * There is no try/catch here, so unlike in ShowMessageDialogTask, an exception from the dialog
     * is thrown on the UI thread.
     */
    @Override
    public void run() {
        (new ActionDialog(context, message, title, flag)).show();
    }
}
