/*
 * Opens CircleDetailActivity for the first entry of the discovery fragment's circles list, passed
 * as a Serializable extra named circle; it is attached to the first circle card.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.circle.CircleDetailActivity;

import java.io.Serializable;

class CircleOpenClickListener implements View.OnClickListener{
    final DiscoveryFragment fragment;

    CircleOpenClickListener(DiscoveryFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v){
        // An empty list makes the tap do nothing. circles keeps its earlier entries when
        // setCircles gets no data, so the tap can still open an earlier first circle.
        if(fragment.circles!=null&&fragment.circles.size()>0){
            Intent intent=new Intent(fragment.getActivity(),CircleDetailActivity.class);
            intent.putExtra("circle",(Serializable)fragment.circles.get(0));
            fragment.startActivity(intent);
        }
    }
}
