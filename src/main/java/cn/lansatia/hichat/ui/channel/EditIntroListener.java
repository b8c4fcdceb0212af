/*
 * Click handler that opens ChannelIntrMorifyActivity with the channel id and the intro text
 * currently on screen, under request code 1000, the value the result carries back into
 * onActivityResult.
 */
package cn.lansatia.hichat.ui.channel;

import android.content.Intent;
import android.view.View;

class EditIntroListener implements View.OnClickListener {
    final ChannelDetailActivity activity;

    EditIntroListener(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent gotoIntr = new Intent(activity, ChannelIntrMorifyActivity.class);
        gotoIntr.putExtra("channelId", activity.channelId);
        gotoIntr.putExtra("channelIntr", activity.introView.getText().toString());
        activity.startActivityForResult(gotoIntr, 1000);
    }
}
