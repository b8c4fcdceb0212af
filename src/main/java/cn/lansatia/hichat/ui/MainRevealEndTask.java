package cn.lansatia.hichat.ui;

/**
 * Task that starts user login
 */
class MainRevealEndTask implements Runnable {

    final MainRevealListenerA listener;

    /**
     * Constructor
     */
    MainRevealEndTask(MainRevealListenerA listener) {
        this.listener = listener;
    }

    /**
     * Start user login
     */
    @Override
    public void run(){
        // Runs on the activity's handler, 200 ms after MainRevealListenerA.c().
        listener.activity.startRevealOutAnimation();
    }
}
