package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.util.ChatHelper;

/**
 * Listen to user clicks on enter button in guide activity
 */
class GuideEnterClickListener implements View.OnClickListener {

    final GuideActivity activity;

    /**
     * Constructor
     */
    GuideEnterClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    /**
     * When user touches enter button, if user has logged in go
     * straight to main activity, otherwise show home activity
     */
    @Override
    public void onClick(
            View v
    ) {
        // Login state is read on every click, so a login completed elsewhere sends the next click
        // to MainActivity.
        Intent intent = ChatHelper.isLoggedIn() ?
                new Intent(activity, MainActivity.class) :
                new Intent(activity, HomeActivity.class);

        activity.startActivity(intent);
    }
}
