/*
 * Row listener that opens ActivityDetailActivity from the adapter's context for one Action.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.ui.activity.ActivityDetailActivity;

class OpenDetailClickListener implements View.OnClickListener {
    final ActionListAdapter adapter;
    final Action action;

    OpenDetailClickListener(ActionListAdapter adapter, Action action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, ActivityDetailActivity.class);
        // The extra "type" is 0, and the Action object itself is put under "action", so Action
        // must be a type that Intent.putExtra accepts.
        intent.putExtra("type", 0);
        intent.putExtra("action", action);
        adapter.context.startActivity(intent);
    }
}
