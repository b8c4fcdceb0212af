package cn.lansatia.hichat.ui;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Listener that listens to changes of layout
 */
class MainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity activity;

    /**
     * Constructor
     */
    MainLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Once layout is ready, handle the launch intent and move the
     * reveal container to the screen width
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // Removed first because global layout fires on every pass, so the body runs once. Removal
        // must go through the observer the listener was added to.
        activity.dotImage.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        activity.handleNotifyIntent(activity.getIntent());

        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) activity.revealContainer
                .getLayoutParams();
        rlp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        rlp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        // Places the container's left edge at the screen width, just off the right side.
        activity.revealContainer.setX((float) activity.screenWidth);
    }
}
