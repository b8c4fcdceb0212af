/*
 * Runnable that BaseActivity.showMessageDialog posts to the UI thread to build and show an
 * ActionDialog from the given context, message and title.
 */
package cn.lansatia.hichat.ui.base;

import android.content.Context;

import cn.lansatia.hichat.ui.view.dialog.ActionDialog;

class ShowMessageDialogTask implements Runnable {
    final BaseActivity activity;
    final Context context;
    final String message;
    final String title;

    ShowMessageDialogTask(BaseActivity baseactivity, Context context1, String s, String s1) {
        activity = baseactivity;
        context = context1;
        message = s;
        title = s1;
    }

    @Override
    public void run() {
        // An exception from creating or showing the dialog is printed rather than thrown on the UI
        // thread.
        try {
            (new ActionDialog(context, message, title)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
