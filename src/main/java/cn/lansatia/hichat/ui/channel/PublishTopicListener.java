/*
 * Click handler on the channel detail screen that opens PublishTopicActivity with type 3 and the
 * channel and circle ids from the ChannelDetail it was built with.
 */
package cn.lansatia.hichat.ui.channel;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.ChannelDetail;
import cn.lansatia.hichat.ui.PublishTopicActivity;

class PublishTopicListener implements View.OnClickListener {
    final ChannelDetailActivity activity;
    final ChannelDetail detail;

    PublishTopicListener(ChannelDetailActivity activity, ChannelDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // While managerApplyPending is true the click does nothing; otherwise both ids are sent as
        // strings and the result returns under request code 1001.
        if (!activity.managerApplyPending) {
            Intent publish = new Intent();
            publish.setClass(activity, PublishTopicActivity.class);
            publish.putExtra("type", 3);
            publish.putExtra("channelId", String.valueOf(detail.getChannel().getId()));
            publish.putExtra("circleId", String.valueOf(detail.getCircle().getId()));
            activity.startActivityForResult(publish, 1001);
        }
    }
}
