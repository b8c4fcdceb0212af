/*
 * Pull-to-refresh handler for the wallet screen. A refresh is always allowed, and each refresh
 * runs a WalletTask with the QUERY operation for the current user's id on the thread pool, handing
 * results to the activity's walletPresenter.
 */
package cn.lansatia.hichat.ui.me;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.WalletOperation;
import cn.lansatia.hichat.common.task.WalletTask;
import cn.lansatia.hichat.common.util.ThreadPool;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class WalletRefreshHandler implements PtrHandler {

    final MyWalletActivity activity;

    WalletRefreshHandler(final MyWalletActivity a) {
        activity = a;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frameLayout, View content, View header) {
        // Returning true permits the pull wherever the content is scrolled.
        return true;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        ThreadPool.execute(new WalletTask(HiApplcation.getInstance().getCurrentUser().getId(), activity.walletPresenter, WalletOperation.QUERY));
    }

}
