/*
 * Opens the detail screen for one Action when its list row is clicked, passing the action itself
 * so the target screen needs no further lookup.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.ui.activity.ActivityDetailActivity;

class ActionDetailClickListener implements View.OnClickListener {

  final ActionListAdapter2 host;
  final Action action;

  ActionDetailClickListener(ActionListAdapter2 host, Action action) {
    this.host = host;
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    // The adapter's context starts the activity, so it must be able to launch activities; the
    // action travels as an extra and so must be serializable through the intent.
    Intent intent = new Intent(host.context, ActivityDetailActivity.class);
    intent.putExtra("type", 0);
    intent.putExtra("action", action);
    host.context.startActivity(intent);
  }
}
