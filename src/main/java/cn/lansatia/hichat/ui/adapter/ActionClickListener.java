/*
 * Click listener for one ActionAdapter row. It starts ActivityDetailActivity from the adapter's
 * context, with the row's Action under "action" and the int 0 under "type". The Action is captured
 * when the row is bound, so the click opens that row's entry.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.ui.activity.ActivityDetailActivity;

class ActionClickListener implements View.OnClickListener {
    final Action action;
    final ActionAdapter adapter;

    ActionClickListener(ActionAdapter adapter, Action action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        intent.setClass(adapter.context, ActivityDetailActivity.class);
        intent.putExtra("action", action);
        adapter.context.startActivity(intent);
    }
}
