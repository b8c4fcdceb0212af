/*
 * Reveal-animation callback for the main activity: only c does work, posting the task that opens
 * the sex appearance page 200 ms later with the bundle and network flag captured here.
 */
package cn.lansatia.hichat.ui;

import android.os.Bundle;

import io.codetail.a.g;

class MainRevealListenerC implements g {

    final MainActivity activity;

    /**
     * May be null; the opening task then adds no bundle extra.
     */
    final Bundle bundle;

    final boolean netAvailable;

    /**
     * Constructor
     */
    MainRevealListenerC(MainActivity activity, Bundle bundle, boolean netAvailable) {
        this.activity = activity;
        this.bundle = bundle;
        this.netAvailable = netAvailable;
    }

    /**
     * Do nothing
     */
    @Override
    public void a(){
    }

    /**
     * Schedule opening the sex appearance page
     */
    @Override
    public void c(){

        activity.handler.postDelayed(new MainOpenSexAppearanceTask(this), 200);
    }

    /**
     * Do nothing
     */
    @Override
    public void d(){
    }

    /**
     * Do nothing
     */
    @Override
    public void b(){
    }
}
