/*
 * Screen that lists the user's events in a pull-to-refresh XListView backed by the shared actions
 * list. MyActivityListHandler is created with the activity, and its results arrive through
 * onActionsLoaded, onLoadFailed and showLoadError. The refresh flag chooses whether a full refresh
 * or a page load is ended. Each callback ends the matching loading state through stopLoading.
 */
package cn.lansatia.hichat.ui.activity;

import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.handler.MyActivityListHandler;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.ActionListAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyActivityListActivity extends BaseActivity {
    // UI elements
    XListView listView; // ActionListView element
    private ActionListAdapter adapter;
    // user actions
    MyActivityListHandler loader;
    List<Action> actions = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        loader = new MyActivityListHandler(this);
        
        initHeader();
        initListView();
    }
    
    private void initHeader() {
        showImageHeader("");
    }
    
    private void initListView() {
        // add ListView header view and listener
        listView = (XListView) findViewById(R.id.action_list_view);
        // Pull-to-load is turned off while pull-to-refresh and auto-load are on; the 3 passed to
        // setAutoLoad is handed to XListView as given.
        listView.addHeaderLayout(null);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // initialize ActionListView adapter
        listView.setAutoLoad(true, 3);
        adapter = new ActionListAdapter(this, actions);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new ActivityListRefreshListener(this));
        listView.setSelection(0);
        // Without a network no refresh starts. If the list is already empty the connection hint
        // footer is shown; otherwise a toast is shown and the refresh state is stopped.
        if (NetworkUtil.isNetworkAvailable(this)) {
            listView.startRefresh();
        } else {
            if (!this.showEmptyHintIfEmpty()) {
                ToastUtil.INSTANCE.showToast(getString(R.string.error_network_default));
                stopLoading(true);
            }
        }
    }
    
    /**
     * A null result is ignored, and loading is not stopped. An empty page on a load-more call
     * turns auto-load off and reports that there are no more events. When the list is still empty,
     * the no-data footer is sized to the list height, and a toast is shown if that fails.
     */
    public void onActionsLoaded(boolean refresh, List<Action> result) {
        if (null != result) {
            if (result.size() <= 0) {
                if (refresh) {
                    stopLoading(refresh);
                } else {
                    stopLoading(refresh);
                    listView.setAutoLoad(false, 3);
                    ToastUtil.INSTANCE.showToast(getString(R.string.config_noMoreActivities));
                }
                if (0 == actions.size() && !listView.setFooterLayoutWithHeight(R.layout.footview_no_more_data, listView.getHeight())) {
                    ToastUtil.INSTANCE.showToast(getString(R.string.config_noActivityFound));
                }
            } else {
                // A refresh replaces the whole list, while a page load appends to it; both remove
                // the custom footer first.
                if (refresh) {
                    listView.removeCustomFooter();
                    actions.clear();
                    // add actions to the adapter list
                    actions.addAll(result);
                    adapter.notifyDataSetChanged();
                } else {
                    listView.removeCustomFooter();
                    actions.addAll(result);
                    adapter.notifyDataSetChanged();
                }
                stopLoading(refresh);
            }
        }
    }
    
    /**
     * Shows the session-expired message and then ends whichever loading state was active.
     */
    public void onLoadFailed(boolean refresh) {
        ToastUtil.INSTANCE.showToast(getString(R.string.session_expired));
        stopLoading(refresh);
    }
    
    public void showLoadError(boolean refresh, String errMsg) {
        if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtil.INSTANCE.showToast(errMsg);
        }
        stopLoading(refresh);
    }
    
    private void stopLoading(boolean refresh) {
        if (refresh) {
            listView.stopRefresh();
        } else {
            listView.resetFooterState();
        }
    }
    
    /**
     * Returns true only when the list is empty and the connection hint footer was set, which lets
     * initListView skip its toast.
     */
    public boolean showEmptyHintIfEmpty() {
        boolean hintSet = false;
        if (null != actions && 0 == actions.size()) {
            setFooterHint(R.layout.empty_data_hint_connection);
            hintSet = true;
        }
        return hintSet;
    }
    
    public void setFooterHint(int layoutId) {
        listView.setFooterLayout(layoutId);
    }
    
    /**
     * Ends both loading states at once, for callers that do not know which one is active.
     */
    public void stopListLoading() {
        listView.stopRefresh();
        listView.resetFooterState();
    }
}
