package cn.lansatia.hichat.ui;

/**
 * Task to show recent chat tab red dot
 */
class MainShowRedDotTask implements Runnable {

    final MainMessageListener owner;

    /**
     * Constructor
     */
    MainShowRedDotTask(MainMessageListener owner) {
        this.owner = owner;
    }

    /**
     * Show red dot
     */
    @Override
    public void run(){
        // Only shows the dot; nothing here hides it again.
        owner.activity.setDotVisible(true);
    }
}
