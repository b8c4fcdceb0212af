/*
 * Click handler for the attention button on SharedByRecentMessageActivity. It starts
 * UserinfoMyCareActivity with the ATTENTION_SHARE page code under "AttentionType" and the topic
 * being shared under "topic", and leaves the current activity open.
 */
package cn.lansatia.hichat.ui.shared;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.me.AttentionPageType;
import cn.lansatia.hichat.ui.me.UserinfoMyCareActivity;

class OpenShareCareListener implements View.OnClickListener {

    final SharedByRecentMessageActivity activity;

    OpenShareCareListener(SharedByRecentMessageActivity sharedByRecentMessageActivity) {
        activity = sharedByRecentMessageActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserinfoMyCareActivity.class);
        intent.putExtra("AttentionType", AttentionPageType.ATTENTION_SHARE.getCode());
        intent.putExtra("topic", activity.topic);
        activity.startActivity(intent);
    }

}
