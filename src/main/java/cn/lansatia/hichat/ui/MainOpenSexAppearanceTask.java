package cn.lansatia.hichat.ui;

import android.content.Intent;

import cn.lansatia.hichat.ui.sexappearance.SexAppearanceListActivity;

/**
 * Task to open sex appearance page
 */
class MainOpenSexAppearanceTask implements Runnable {

    final MainRevealListenerC owner;

    /**
     * Constructor
     */
    MainOpenSexAppearanceTask(MainRevealListenerC owner) {
        this.owner = owner;
    }

    /**
     * Open sex appearance page, reset reveal state and schedule
     * moving the reveal container back
     */
    @Override
    public void run(){
        Intent intent = new Intent(owner.activity.getBaseContext(), SexAppearanceListActivity.class);
        // A null bundle is left out rather than added as an extra.
        if(owner.bundle != null){
            intent.putExtra("bundle", owner.bundle);
        }
        intent.putExtra("IsNetAvailable", owner.netAvailable);

        owner.activity.startActivity(intent);
        // Cleared only after the page starts, which ends the pending reveal. The container moves
        // back 600 ms later.
        owner.activity.pendingRevealId = 0;
        owner.activity.revealView.setmIsAnimating(false);
        owner.activity.handler.postDelayed(new MainResetSlideTask(this), 600);
    }
}
