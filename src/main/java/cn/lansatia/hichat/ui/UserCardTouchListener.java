/*
 * Touch listener that dismisses all popups of the activity's adapter on every event and returns
 * false so the touched view still handles it.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class UserCardTouchListener implements View.OnTouchListener {
  
  final UserCardActivity activity;

  UserCardTouchListener(UserCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.adapter.dismissAllPopups();
    return false;
  }
  
}
