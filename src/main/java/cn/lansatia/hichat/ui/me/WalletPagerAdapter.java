/*
 * Pages the wallet screen's prepared views. Each page is an entry in the activity's pageViews
 * list, and its title comes from pageTitles at the same index.
 */
package cn.lansatia.hichat.ui.me;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class WalletPagerAdapter extends PagerAdapter {

    final MyWalletActivity activity;

    WalletPagerAdapter(final MyWalletActivity a) {
        activity = a;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the
        // page key.
        return view == object;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageViews.get(position));
    }

    /**
     * The default PagerAdapter result treats every page as unchanged, so notifyDataSetChanged does
     * not recreate pages already shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.pageTitles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

}
