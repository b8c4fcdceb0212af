/*
 * Opens SearchChannelActivity when the right button of the discovery header, registered in
 * onActivityCreated, is tapped.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Intent;

import cn.lansatia.hichat.ui.search.SearchChannelActivity;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

class SearchEntryClickListener implements HeaderRightClickCallback{
    final DiscoveryFragment fragment;

    SearchEntryClickListener(DiscoveryFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(){
        Intent intent=new Intent(fragment.getActivity(),SearchChannelActivity.class);
        fragment.startActivity(intent);
    }
}
