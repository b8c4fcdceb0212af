/*
 * Shows a pull-to-refresh list of channels and takes its title from the type extra, which must be
 * TYPE_MINE or TYPE_OTHER or the screen closes. The list view's ChannelAdapter shares the channels
 * list, so pages are cleared from or added to that list and the adapter is then notified.
 * ChannelMoreListener receives the list's events. onDataLoaded edits the data, and onLoadFinished
 * picks the empty-state footer, redraws and stops the refresh animation.
 */
package cn.lansatia.hichat.ui.channel;

import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.handler.ChannelMoreHandler;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.ChannelAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paginated channel list; the "type" extra selects which list is shown.
 *
 * State summary:
 *  listView       – XListView
 *  adapter        – ChannelAdapter
 *  channels       – List of ChannelSimpleVo (loaded page)
 *  type           – TYPE_MINE=1 or TYPE_OTHER=2
 */
public class ChannelMoreActivity extends BaseActivity {

    public static int TYPE_MINE = 1;

    public static int TYPE_OTHER = 2;

    XListView listView;
    private ChannelAdapter adapter;
    List<ChannelSimpleVo> channels = new ArrayList<ChannelSimpleVo>();
    int type;
    ChannelMoreHandler presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_channel);
        type = getIntent().getIntExtra("type", -1);
        if (type != TYPE_MINE && type != TYPE_OTHER) {
            ActivityStack.getInstance().finishActivity(this);
        } else {
            presenter = new ChannelMoreHandler(this);
            initViews();
            // Starts the first load as a refresh once the views exist.
            listView.startRefresh();
        }
    }

    private void initViews() {
        showImageHeader(type == TYPE_MINE ? getString(R.string.title_channel_mine) : getString(R.string.title_channel_other));
        initListView();
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.more_channel_list);
        listView.addHeaderLayout(null);
        // Manual pull-to-load is off; further pages come from auto-load, which onDataLoaded
        // switches off when a non-refresh load reports no more pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAutoLoad(true, 3);
        // The adapter holds the same list object that onDataLoaded edits, so notifyDataSetChanged
        // in onLoadFinished is enough to show the changes.
        adapter = new ChannelAdapter(this, channels);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new ChannelMoreListener(this));
        listView.setSelection(0);
    }

    /** Called by ChannelMoreHandler after data page is loaded */
    public void onDataLoaded(boolean hasMore, List<ChannelSimpleVo> list, boolean isRefresh) {
        listView.resetFooterState();
        // A refresh replaces the contents and a later page appends to them. When a non-refresh
        // load reports no further pages, its list is not appended and auto-load is turned off.
        if (isRefresh) {
            channels.clear();
        }
        if (hasMore || isRefresh) {
            if (list != null && list.size() > 0) {
                channels.addAll(list);
            }
        } else {
            listView.setAutoLoad(false, 3);
        }
    }

    /**
     * 频道 加载完成后
     */
    public void onLoadFinished(boolean isRefresh) {
        // An empty list after a refresh shows the empty-channel footer, and an empty list after a
        // page load shows the no-network footer. Each falls back to a toast when the footer call
        // returns false. A non-empty list after a page load also shows the no-network toast.
        if (channels.size() == 0) {
            if (isRefresh) {
                if (!listView.setFooterLayoutWithHeight(
                        R.layout.pull_layout_footer_channel,
                        listView.getHeight())) {
                    ToastUtil.INSTANCE.showToast(getString(R.string.notice_empty_channel));
                }
            } else {
                if (!listView.setFooterLayoutWithHeight(
                        R.layout.channel_nonetwork, listView.getHeight())) {
                    ToastUtil.INSTANCE.showToast(getString(R.string.error_network_no));
                }
            }
        } else {
            if (!isRefresh) {
                ToastUtil.INSTANCE.showToast(getString(R.string.error_network_no));
            }
        }
        listView.requestLayout();
        adapter.notifyDataSetChanged();
        listView.resetFooterState();
        listView.stopRefresh();
    }

}
