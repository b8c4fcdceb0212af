package cn.lansatia.hichat.ui;

/**
 * Task to reset reveal container position
 */
class MainResetSlideTask implements Runnable {

    final MainOpenSexAppearanceTask owner;

    /**
     * Constructor
     */
    MainResetSlideTask(MainOpenSexAppearanceTask owner) {
        this.owner = owner;
    }

    /**
     * Move reveal container to the screen width
     */
    @Override
    public void run(){
        // Puts the container's left edge at the screen width, the same spot as after the first
        // layout.
        owner.owner.activity.revealContainer.setX((float) owner.owner.activity.screenWidth);
    }
}
