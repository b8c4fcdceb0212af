/*
 * Row-button listener that opens ActivityCommentActivity from the adapter's context for one
 * Action.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.ui.activity.ActivityCommentActivity;

class OpenCommentClickListener implements View.OnClickListener {
    final ActionListAdapter adapter;
    final Action action;

    OpenCommentClickListener(ActionListAdapter adapter, Action action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ActivityCommentActivity.class);
        // The target activity receives the action's id under the key "activityId".
        intent.putExtra("activityId", action.getId());
        adapter.context.startActivity(intent);
    }
}
