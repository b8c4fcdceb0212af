/*
 * Click handler for the create button in the channel-power popup: it opens channel creation for
 * the activity's circle, then closes the popup and drops its references.
 */
package cn.lansatia.hichat.ui.search;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.channel.ChannelCreateActivity;

class CreateChannelClickListener implements View.OnClickListener {

    final SearchChannelActivity activity;

    CreateChannelClickListener(SearchChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ChannelCreateActivity.class);
        intent.putExtra("circle_id",activity.circleId);
        intent.putExtra("circle_name",activity.circleName);
        activity.startActivity(intent);
        // Clearing both fields after dismissal leaves no popup or power task marked as pending.
        activity.powerPopup.dismiss();
        activity.pendingPowerTask = null;
        activity.powerPopup = null;
    }
}
