package cn.lansatia.hichat.ui;

import io.codetail.a.g;

/**
 * Listen to reveal animation events in main activity
 */
class MainRevealListenerA implements g {

    final MainActivity activity;

    /**
     * Constructor
     */
    MainRevealListenerA(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Do nothing
     */
    @Override
    public void a(){
    }

    /**
     * Do nothing
     */
    @Override
    public void b(){
    }

    /**
     * Schedule the user login task
     */
    @Override
    public void c(){
        // Login starts 200 ms after c(), through the activity's handler. Methods a, b and d do
        // nothing.
        activity.handler.postDelayed(new MainRevealEndTask(this), 200);
    }

    /**
     * Do nothing
     */
    @Override
    public void d(){
    }
}
