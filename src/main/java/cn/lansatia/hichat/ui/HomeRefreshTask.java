package cn.lansatia.hichat.ui;

/**
 * Task that shows the loading dialog
 */
class HomeRefreshTask implements Runnable {

    final HomeActivity activity;

    /**
     * Constructor
     */
    HomeRefreshTask(HomeActivity activity) {
        this.activity = activity;
    }


    /**
     * Show loading dialog
     */
    @Override
    public void run(){
        // The task holds only the activity, so the same instance can be run repeatedly.
        activity.showLoadingDialog();
    }
}
