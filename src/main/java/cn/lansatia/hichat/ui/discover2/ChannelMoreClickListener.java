/*
 * Opens ChannelMoreActivity from the text of a channel page's empty panel, with a type extra
 * chosen by the page's item id: 0 gives TYPE_OTHER and 1 gives TYPE_MINE. Other ids open nothing,
 * and an id can match at most one of the two checks.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.channel.ChannelMoreActivity;

class ChannelMoreClickListener implements View.OnClickListener{
    final ChannelFragment fragment;

    ChannelMoreClickListener(ChannelFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view){
        if(fragment.channel.getChannelItemId().longValue()==0L){
            Intent intent=new Intent(fragment.getActivity(),ChannelMoreActivity.class);
            intent.putExtra("type",ChannelMoreActivity.TYPE_OTHER);
            fragment.startActivity(intent);
        }
        if(fragment.channel.getChannelItemId().longValue()==1L){
            Intent intent=new Intent(fragment.getActivity(),ChannelMoreActivity.class);
            intent.putExtra("type",ChannelMoreActivity.TYPE_MINE);
            fragment.startActivity(intent);
        }
    }
}
