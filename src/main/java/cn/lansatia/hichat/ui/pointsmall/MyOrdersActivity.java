/*
 * Shows the user's orders as a three-tab pager. It builds three channel items, creates one
 * OrderListFragment per channel, and passes both lists to a ChannelPagerAdapter that drives the
 * ViewPager, which the tab strip follows. The adapter and tab strip are wired up while the lists
 * are still empty. So initFragments must end by notifying both of them, or no pages or tabs
 * appear.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ChannelItem;
import cn.lansatia.hichat.ui.adapter.ChannelPagerAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.discover2.OrderListFragment;
import cn.lansatia.hichat_lib.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ChannelPagerAdapter adapter;
    /**
     * Kept in step with channels: fragment i is given channel i in initFragments.
     */
    private List<OrderListFragment> fragments = new ArrayList<OrderListFragment>();
    private List<ChannelItem> channels = new ArrayList<ChannelItem>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        showImageHeader(getResources().getString(R.string.my_orders));
        initViews();

    }

    private void initViews() {
        tabStrip = (PagerSlidingTabStrip) super.findViewById(R.id.tab_strip);
        viewPager = (ViewPager) super.findViewById(R.id.view_page);
        adapter = new ChannelPagerAdapter(getSupportFragmentManager(), fragments,channels);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        initData();
    }

    private void initData() {
        // Channels must be filled first, because initFragments builds one fragment per channel
        // already in the list.
        initChannels();
        initFragments();
    }

    /**
     * Creates tabs with ids 1 to 3; the first one starts out selected.
     */
    private void initChannels() {
        ChannelItem item1=new ChannelItem();
        item1.setChannelItemId(1L);
        item1.setDesc("嘿市订单");
        item1.setSelected(true);
        ChannelItem item2=new ChannelItem();
        item2.setChannelItemId(2L);
        item2.setDesc("活动订单");
        ChannelItem item3=new ChannelItem();
        item3.setChannelItemId(3L);
        item3.setDesc("充值订单");
        if(channels!=null){
            channels.add(item1);
            channels.add(item2);
            channels.add(item3);
        }
    }

    private void initFragments() {
        // Clearing first means a repeated call rebuilds the pages instead of appending duplicates.
        fragments.clear();
        int length = channels.size();
        for(int i = 0 ; i < length ;i++){
            if(i==0){
                channels.get(i).setSelected(true);
            }
            OrderListFragment fragment = OrderListFragment.newInstance();
            fragment.setChannelItem(channels.get(i));
            fragments.add(fragment);
        }
        adapter.notifyDataSetChanged();
        // With three channels the limit is 3, so every tab's fragment stays alive while swiping
        // between tabs.
        viewPager.setOffscreenPageLimit(length);
        tabStrip.notifyDataSetChanged();
    }

}
