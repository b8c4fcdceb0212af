/*
 * Pages through a fixed list of prebuilt views, adding a position's view when the pager asks for
 * it and removing it when the page is destroyed; each view serves as its own page key.
 */
package cn.lansatia.hichat.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object key) {
        // The identity check works because instantiateItem returns the view itself as the key.
        return (view == key);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object key) {
        ((ViewPager) container).removeView(views.get(position));
    }
}
