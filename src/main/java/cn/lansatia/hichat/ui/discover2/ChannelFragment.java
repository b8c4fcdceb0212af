/*
 * Shows one channel page of the discovery tab: a description line, a list of channels, and empty
 * and loading panels. The owner creates it with newInstance, then calls setListener and setChannel
 * before the view is built. Results arrive through setChannels followed by updateVisibility, and
 * these may come before or after onCreateView. The empty panel and its text pass taps to the two
 * package listeners, which read channel, listener, emptyView and loadingView directly.
 */
package cn.lansatia.hichat.ui.discover2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lansatia.hichat.common.entity.ChannelItem;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.handler.ChannelActionHandler;
import cn.lansatia.hichat.ui.adapter.ChannelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends Fragment{
    /**
     * Read by both click listeners, where its item id of 0 or 1 picks the request or screen they
     * use. It is replaced by the saved copy whenever a bundle is restored.
     */
    ChannelItem channel;
    private ListView channelList;
    private LinearLayout rootView;
    LinearLayout loadingView;
    LinearLayout emptyView;
    /**
     * Set once the views have been wired. Later onCreateView calls on this instance then skip
     * setupViews, and setUserVisibleHint refreshes only after this point.
     */
    private boolean loaded=false;
    /**
     * Never replaced, only cleared and refilled, so the list given to the adapter in setupViews
     * stays this field's own object.
     */
    private List<ChannelSimpleVo> channels;
    private ChannelAdapter adapter;
    private TextView descText;
    private TextView emptyTextView;
    ChannelActionHandler listener;
   
    /**
     * Needs channel to be set and every view found. The adapter is built over the current
     * channels, which may already hold data delivered before the view existed.
     */
    private void setupViews(){
        emptyView.setOnClickListener(new ChannelJoinClickListener(this));
        emptyTextView.setOnClickListener(new ChannelMoreClickListener(this));
        descText.setText(channel.getDesc());
        adapter=new ChannelAdapter(getActivity(),channels);
        channelList.setAdapter(adapter);
        channelList.setSelection(0);
        adapter.notifyDataSetChanged();
    }
    
    public static ChannelFragment newInstance() {
        ChannelFragment f = new ChannelFragment();
        return f;
    }
    
    public ChannelFragment(){
        loaded=false;
        channels=new ArrayList<ChannelSimpleVo>();
    }
    

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout)inflater.inflate(0x7f040074, container, false);
        emptyView = (LinearLayout)rootView.findViewById(0x7f0d025c);
        loadingView = (LinearLayout)rootView.findViewById(0x7f0d025d);
        channelList = (ListView)rootView.findViewById(0x7f0d025e);
        descText = (TextView)rootView.findViewById(0x7f0d025a);
        emptyTextView = (TextView)rootView.findViewById(0x7f0d025b);
        // A saved bundle overrides whatever setChannel stored. Without one, channel must already
        // be set, or isSelected below fails.
        if(savedInstanceState!=null)
            channel=(ChannelItem)savedInstanceState.getSerializable("channelItem");
        // Only the selected page settles its list or empty panel at once; the other pages wait for
        // setUserVisibleHint(true).
        if(!loaded ){
            setupViews();
            if(channel.isSelected())
                updateVisibility();
        loaded=true;
        }
        return rootView;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first view is built, loaded is false, so visibility hints that arrive early
        // do nothing.
        if (isVisibleToUser && loaded) {
            updateVisibility();
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putSerializable("channelItem",channel);
    }
    
    public void setListener(ChannelActionHandler listener){
        this.listener=listener;
    }
    
    public void setChannel(ChannelItem channel){
        this.channel=channel;
    }
    /**
     * A null or empty result is ignored and the earlier rows are kept. updateVisibility then shows
     * the empty panel only if nothing was loaded before.
     */
    public void setChannels(List<ChannelSimpleVo> channels){
        if(channels==null||channels.size()==0){
            return;
        }
        
        this.channels.clear();
        this.channels.addAll(channels);
    }
    
    /**
     * May be called before onCreateView: it returns at once while the views are null, and
     * setupViews shows the stored data later.
     */
    public void updateVisibility(){
        if(channelList==null||emptyView==null){
            
            return;
        }
        // 8 is View.GONE and 0 is View.VISIBLE. Past the guard, loading is hidden and exactly one
        // of the list and the empty panel is shown.
        loadingView.setVisibility(8);
        if(channels.size()>0){
            emptyView.setVisibility(8);
            channelList.setVisibility(0);
            adapter.notifyDataSetChanged();
    }
        else{
            channelList.setVisibility(8);   
            emptyView.setVisibility(0);
        }
    }
}
