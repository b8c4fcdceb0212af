package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.base.BaseActivity;

/**
 * Task that displays the logout dialog when a login black message
 * arrives
 */
class MainShowLoginBlackTask implements Runnable {

    final MainMessageListener owner;

    /**
     * Constructor
     */
    MainShowLoginBlackTask(MainMessageListener owner) {
        this.owner = owner;
    }

    /**
     * Show the logout dialog
     */
    @Override
    public void run(){
        // The dialog text comes from string resource 2131230868, looked up when the task runs.
        BaseActivity.showLogoutDialog(owner.activity, owner.activity.getString(2131230868));
    }
}
