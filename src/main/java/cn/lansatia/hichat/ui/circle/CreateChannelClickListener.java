/*
 * Opens ChannelCreateActivity for the host's circle, then closes the power popup and clears both
 * popup and taskHandler.
 */
package cn.lansatia.hichat.ui.circle;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.channel.ChannelCreateActivity;

class CreateChannelClickListener implements View.OnClickListener {
    final CircleDetailActivity hostActivity;

    CreateChannelClickListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.hostActivity, ChannelCreateActivity.class);
        // The "circle_id" and "circle_name" keys must match ChannelCreateActivity.
        intent.putExtra("circle_id", this.hostActivity.circle.getId());
        intent.putExtra("circle_name", this.hostActivity.circle.getName());
        this.hostActivity.startActivity(intent);
        // circle and powerPopup are used without null checks, so the listener expects both to be
        // set when it runs.
        this.hostActivity.powerPopup.dismiss();
        this.hostActivity.taskHandler = null;
        this.hostActivity.powerPopup = null;
    }
}
