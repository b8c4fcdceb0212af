/*
 * Connects the discovery list's pull gestures to DiscoveryFragment. Only the refresh start acts,
 * by re-enabling auto-load, showing the refreshing state and reloading every section; the other
 * three callbacks are empty.
 */
package cn.lansatia.hichat.ui.discover2;

import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class DiscoveryRefreshListener implements PullCallback{
    final DiscoveryFragment fragment;

    DiscoveryRefreshListener(DiscoveryFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onLoadEnd(){
    }

    @Override
    public void onLoadStart(){
    }

    @Override
    public void onRefreshEnd(){
    }

    @Override
    public void onRefreshStart(){
        // Restores the same auto-load setting that initListView set before the reload begins.
        fragment.listView.setAutoLoad(true,5);
        fragment.listView.setRefreshing(true);
        fragment.loadAllData();
    }
}
