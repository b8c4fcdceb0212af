/*
 * Dialog click handler that hands the given message to a ChatTask on the thread pool, along with
 * the activity's chatRecent, handler and greetToDefaultPending flag, then clears that flag and
 * dismisses the dialog.
 */
package cn.lansatia.hichat.ui;

import android.content.DialogInterface;

import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.task.ChatTask;
import cn.lansatia.hichat.common.util.ThreadPool;

class ChatDeleteDialogListener implements DialogInterface.OnClickListener {

  final ChatActivity activity;
  
  final Object message;

  ChatDeleteDialogListener(ChatActivity activity, Object message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ChatTask chatTask =
        new ChatTask((ChatMessage) message, null, null, activity.chatRecent,
            activity.handler, activity.greetToDefaultPending);
    ThreadPool.execute(chatTask);
    // The task already got the flag's value, so clearing it afterwards only affects later deletes.
    if (activity.greetToDefaultPending)
      activity.greetToDefaultPending = false;
    dialog.dismiss();
  }

}
