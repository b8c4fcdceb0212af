package cn.lansatia.hichat.ui;

/**
 * Task to open reveal animation
 */
class MainRevealOpenTask implements Runnable {

    final MainRevealListenerB listener;

    /**
     * Constructor
     */
    MainRevealOpenTask(MainRevealListenerB listener) {
        this.listener = listener;
    }

    /**
     * Open reveal even with null user info
     */
    @Override
    public void run(){
        // Passes null user info and false, with the id as it stands at run time.
        listener.activity.finishReveal(null, false, listener.activity.pendingRevealId);
    }
}
