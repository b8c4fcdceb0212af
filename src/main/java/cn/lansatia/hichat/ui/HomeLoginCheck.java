package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.login.a.ShowCondition;

/**
 * Condition used by the home activity
 */
class HomeLoginCheck implements ShowCondition {

    final HomeActivity activity;

    /**
     * Constructor
     */
    HomeLoginCheck(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Always allowed
     *
     * @return true
     */
    @Override
    public boolean isAllowed(){
        // No state is consulted, and every call returns true.
        return true;
    }
}
