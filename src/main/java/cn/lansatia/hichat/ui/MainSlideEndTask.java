package cn.lansatia.hichat.ui;

/**
 * Task run after the slide animation ends
 */
class MainSlideEndTask implements Runnable {

    final MainSlideAnimationListener listener;

    /**
     * Constructor
     */
    MainSlideEndTask(MainSlideAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Go to registration
     */
    @Override
    public void run(){
        // Runs on the activity's handler, 200 ms after the slide animation ends.
        listener.activity.startRevealInAnimation();
    }
}
