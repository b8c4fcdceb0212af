/*
 * Opens TopicActivity for one channel when its row is clicked, copying the channel's name, id,
 * type, lock flag, alert and description into intent extras.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.ui.TopicActivity;

final class ChannelClickListener implements View.OnClickListener {

	final Context context;
	final ChannelSimpleVo channel;
	
	ChannelClickListener(Context contextParam, ChannelSimpleVo channelParam) {
        context = contextParam;
        channel = channelParam;
    }
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(context, TopicActivity.class);
		intent.putExtra("channelName", StringUtils.isNotEmpty(channel.getName()) ? channel.getName() : "");
		// The id is put as a String, empty when null, so it must be read back as a string extra; a
		// null or empty name likewise becomes empty text.
		intent.putExtra("channelId", channel.getId() != null ? "" + channel.getId() : "");
		intent.putExtra("channelType", channel.getType());
		intent.putExtra("isLocked",  channel.isLocked());
		intent.putExtra("noPowerAlert", channel.getNoPowerAlert());
		intent.putExtra("channelDesc", channel.getDesc());
		context.startActivity(intent);
	}

}
