/*
 * Runnable that starts a chat activity from a prepared intent, so the message listener can launch
 * it on the UI thread.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;

/**
 * Task to open a chat activity
 */
class MainStartChatTask implements Runnable {

    final MainMessageListener owner;
    final Intent intent;

    /**
     * Constructor
     */
    MainStartChatTask(MainMessageListener owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    /**
     * Run task
     */
    @Override
    public void run(){
        owner.activity.startActivity(intent);
    }
}
