/*
 * Opens ActivityListActivity for the circle shown on CircleDetailActivity, passing the list type 2
 * and the circle object as extras.
 */
package cn.lansatia.hichat.ui.circle;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.activity.ActivityListActivity;

class CircleActivityListClickListener implements View.OnClickListener {
    final CircleDetailActivity hostActivity;

    CircleActivityListClickListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.hostActivity, ActivityListActivity.class);
        // The "type" and "circle" keys must match what ActivityListActivity reads.
        intent.putExtra("type", 2);
        intent.putExtra("circle", this.hostActivity.circle);
        this.hostActivity.startActivity(intent);
    }
}
