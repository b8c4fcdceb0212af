/*
 * Pull callback for the search results list: pulling to load fetches the next page, and reaching
 * the end shows a no-more-data toast.
 */
package cn.lansatia.hichat.ui.search;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class ChannelListViewListener implements PullCallback{

    final SearchChannelActivity activity;

    ChannelListViewListener(SearchChannelActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onLoadStart() {
                // Index 0 is the key last searched, since each search moves its key to the front;
                // false skips the loading dialog.
                activity.requestSearch(activity.searchHistory.get(0), false);
    }

    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.no_more_data));
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {

    }
}
