/*
 * One-shot layout listener for the wallet screen. On the first global layout it unregisters itself
 * and starts an automatic refresh.
 */
package cn.lansatia.hichat.ui.me;

import android.view.ViewTreeObserver;

class WalletLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MyWalletActivity activity;

    WalletLayoutListener(final MyWalletActivity a) {
        activity = a;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first stops later layout passes from triggering more refreshes.
        activity.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        activity.refreshLayout.autoRefresh(true);
    }

}
