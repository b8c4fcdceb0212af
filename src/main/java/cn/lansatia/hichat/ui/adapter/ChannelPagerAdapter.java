/*
 * Supplies fragment pages to a ViewPager and titles page i with the description of channel i, so
 * the channel list must be at least as long as the fragment list. FragmentStatePagerAdapter
 * creates, saves and destroys the fragments through the manager passed in.
 */
package cn.lansatia.hichat.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import cn.lansatia.hichat.common.entity.ChannelItem;

import java.util.List;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<ChannelItem> channels;

    public ChannelPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments, List<ChannelItem> channels) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = (List<Fragment>) fragments;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getDesc();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate all
     * pages, so a changed fragment list is shown instead of stale pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
