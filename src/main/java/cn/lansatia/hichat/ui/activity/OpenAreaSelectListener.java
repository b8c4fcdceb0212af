/*
 * Header extra button on the activity list. It opens ActivityAreaSelectActivity for a result under
 * request code 1000, passing the current title, province, city and all-area flag.
 */
package cn.lansatia.hichat.ui.activity;

import android.content.Intent;

import cn.lansatia.hichat.ui.view.HeaderExtraClickCallback;

class OpenAreaSelectListener implements HeaderExtraClickCallback {

    final ActivityListActivity activity;

    OpenAreaSelectListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick()
    {
        Intent intent = new Intent();
        intent.setClass(activity, ActivityAreaSelectActivity.class);
        // Concatenating with "" makes title a String, so a null title is sent as the text "null".
        intent.putExtra("title", activity.title + "");
        intent.putExtra("province", activity.province);
        intent.putExtra("city", activity.city);
        intent.putExtra("isAllArea", activity.isAllArea);
        activity.startActivityForResult(intent, 1000);
    }
}
