/*
 * Opens PublishTopicActivity with type 2 to write a comment on this activity, and waits for its
 * result under the screen's replyRequestCode.
 */
package cn.lansatia.hichat.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.ui.PublishTopicActivity;

class PublishCommentListener implements OnClickListener {

    final ActivityCommentActivity activity;

    PublishCommentListener(ActivityCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, PublishTopicActivity.class);
        intent.putExtra("type", 2);
        // The id is sent as a String. The reply returns under replyRequestCode.
        intent.putExtra("actionId", "" + activity.activityId);
        activity.startActivityForResult(intent, activity.replyRequestCode);
    }
}
