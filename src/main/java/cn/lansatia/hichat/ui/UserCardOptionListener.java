/*
 * Action-sheet handler for the user card: item 0 opens RemarkActivity, item 1 toggles shielding,
 * item 2 opens PeopleReportActivity, and any other index does nothing.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.UserAction;
import cn.lansatia.hichat.common.task.UserAttentionTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class UserCardOptionListener implements ActionSheetListener {
  
  final UserCardActivity activity;

  UserCardOptionListener(UserCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(Object item, int which) {
    if (which == 0) {
      // Passes the current remark, id and nick; request code 2 differs from the report screen's 1,
      // so the two results can be told apart.
      Intent remarkIntent = new Intent(activity, RemarkActivity.class);
      remarkIntent.putExtra("old_remark", activity.userCard.getNickRemark());
      remarkIntent.putExtra("userId", activity.userCard.getId());
      remarkIntent.putExtra("nick", activity.userCard.getNick());
      activity.startActivityForResult(remarkIntent, 2);
    }
    if (which == 1) {
      if (NetworkUtil.isNetworkAvailable(activity)) {
        // The local shield flag flips before the request is sent, and nothing here restores it if
        // the request fails.
        if (activity.userCard.isShield()) {
          activity.userCard.setShield(false);
          UserAttentionTask cancelShieldTask =
              new UserAttentionTask(activity.handler, activity.userCard.getId(),
                  UserAction.CANCELSHIELD);
          ThreadPool.execute(cancelShieldTask);
        } else {
          activity.userCard.setShield(true);
          UserAttentionTask shieldTask =
              new UserAttentionTask(activity.handler, activity.userCard.getId(), UserAction.SHIELD);
          ThreadPool.execute(shieldTask);
        }
      } else {
        // Offline, the shield state stays unchanged.
        ToastUtil.INSTANCE.showToastRes(R.string.no_avaliable_network);
      }
    }
    if (which == 2) {
      Intent intent = new Intent(activity, PeopleReportActivity.class);
      // Passes the whole userCard as the "report_people" extra, with request code 1.
      intent.putExtra("report_people", activity.userCard);
      activity.startActivityForResult(intent, 1);
    }
  }
  
}
