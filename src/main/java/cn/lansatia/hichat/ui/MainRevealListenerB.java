package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.task.UserInfoTask;
import io.codetail.a.g;

/**
 * Listen to open reveal event in main activity
 */
class MainRevealListenerB implements g {

    final MainActivity activity;

    /**
     * Constructor
     */
    MainRevealListenerB(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * If network is available, load user info, otherwise open reveal
     * with no user info provided
     */
    @Override
    public void a(){
        // Network availability is checked each time a() runs. On either path, nothing happens
        // while pendingRevealId is 0.
        if(NetworkUtil.isNetworkAvailable(activity)){
            // Load user info before opening the reveal
            if(activity.pendingRevealId != 0){
                // UserInfoTask receives the handler and the pending id. The reveal is not opened
                // from here.
                ThreadPool.execute(new UserInfoTask(activity.handler, activity.pendingRevealId));
            }
        }else{
            // If network is unavailable, we open reveal without user info
            if(activity.pendingRevealId != 0){
                // MainRevealOpenTask reads pendingRevealId 300 ms later, when it runs, not now.
                activity.handler.postDelayed(new MainRevealOpenTask(this), 300);
            }
        }
    }

    /**
     * Do nothing
     */
    @Override
    public void b(){
    }

    /**
     * Do nothing
     */
    @Override
    public void c(){
    }

    /**
     * Do nothing
     */
    @Override
    public void d(){
    }
}
