/*
 * Opens the recharge screen from the comment popup, then closes that popup.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.me.RechargeSubmitActivity;

class RechargeClickListener implements View.OnClickListener {

  final TopicListAdapter owner;

  RechargeClickListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.context, RechargeSubmitActivity.class);
    owner.context.startActivity(intent);
    // The popup closes only after the activity is started.
    owner.dismissCommentPopup();
  }

}
