/*
 * Skips the splash only when the splash image has a non-empty link URL; otherwise the click does
 * nothing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.util.StringUtils;

class SplashSkipListener implements View.OnClickListener {

    private final SplashActivity activity;

    SplashSkipListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.splashImage != null && !StringUtils.isEmpty(this.activity.splashImage.getLinkUrl())) {
            // splashState 2 and jumpPending are both set before openNextScreen is called.
            this.activity.splashState = 2;
            this.activity.jumpPending = true;
            this.activity.openNextScreen();
        }
    }
}
