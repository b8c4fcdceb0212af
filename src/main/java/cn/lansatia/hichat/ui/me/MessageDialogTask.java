/*
 * Captures dialog arguments so that an ActionDialog can be built and shown later, for example when
 * this task is posted to the UI thread.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Context;

import cn.lansatia.hichat.ui.view.dialog.ActionDialog;

class MessageDialogTask implements Runnable {

    final HControlActivity activity;
    final Context         context;
    final String          title;
    final String          message;
    /**
     * flag is passed straight to the ActionDialog constructor, and cancelable decides whether the
     * shown dialog can be cancelled.
     */
    final boolean         flag;
    final boolean         cancelable;

    MessageDialogTask(final HControlActivity a, final Context c, final String t, final String m, final boolean f, final boolean b) {
        activity = a;
        context = c;
        title = t;
        message = m;
        flag = f;
        cancelable = b;
    }

    @Override
    public void run() {
        final ActionDialog dialog = new ActionDialog(context, title, message, flag);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
