/*
 * Paged list of point records. onCreate creates the handler, builds an XListView that shows the
 * items list through WalletPointAdapter and WalletPointRefreshListener, then calls startRefresh.
 * The callback methods onLoadSuccess and onLoadFailed change items, the footer and the auto-load
 * state. page ends one past the last non-empty page received.
 */
package cn.lansatia.hichat.ui.me;

import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.WalletPointSimple;
import cn.lansatia.hichat.common.handler.WalletPointListHandler;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.WalletPointAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分账户明细列表
 */
public class WalletPointListActivity extends BaseActivity {
    XListView listView;
    
    private WalletPointAdapter adapter;
    private List<WalletPointSimple> items;
    
    WalletPointListHandler presenter  ;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.wallet_point);
    	
    	// Created before initViews and startRefresh, so it is set by the time a refresh begins.
    	presenter = new WalletPointListHandler(this);
		initViews();
		listView.startRefresh();
	}
    
    private void initViews() {
		showImageHeader("积分明细");
		initListView();
		adapter.notifyDataSetChanged();
	}
    
    private void initListView() {
		listView = (XListView) findViewById(R.id.wallet_finance_list);
		listView.addHeaderLayout(null);

		// Pull-to-load is off and pull-to-refresh is on. setAutoLoad(true, 3) enables automatic
		// loading, which onLoadSuccess disables at the last page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAutoLoad(true, 3);

		// items goes to the adapter and is later changed in place by onLoadSuccess.
		items = new ArrayList<WalletPointSimple>();
		adapter = new WalletPointAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new WalletPointRefreshListener(this));
		listView.setSelection(0);
	}
    
    // ---------callback----------
 	public void onLoadFailed(boolean isLoadMore) {
 		// An empty list gets a full-height footer: no-data after a load-more, error after a
 		// refresh. A toast is shown if the footer can't be set. With items already shown, only a
 		// failed refresh toasts; a failed load-more is silent.
 		if (items.size() == 0) {
 			if (isLoadMore) {
 				if (!listView.setFooterLayoutWithHeight(
 						R.layout.ui_module_nodata_view, listView.getHeight())) {
 					ToastUtil.INSTANCE.showToast(getString(R.string.no_data));
 				}
 			} else {
 				if (!listView.setFooterLayoutWithHeight(
 						R.layout.data_error_view, listView.getHeight())) {
 					ToastUtil.INSTANCE.showToast(getString(R.string.lbs_getDataFailed));
 				}
 			}
 		} else {
 			if (!isLoadMore) {
 				ToastUtil.INSTANCE.showToast(getString(R.string.lbs_getDataFailed));
 			}
 		}

 		// Every failure path relays the list, notifies the adapter, and resets the refresh and
 		// footer states.
 		listView.requestLayout();
 		adapter.notifyDataSetChanged();
 		listView.stopRefresh();
 		listView.resetFooterState();
 	}

 	public void onLoadSuccess(boolean hasMore,List<WalletPointSimple> list, int nextPage) {
 		// Clears any empty-state footer from an earlier failure before new data is handled.
 		listView.removeCustomFooter();

 		// nextPage 1 marks a fresh load, so existing items are cleared first.
 		if (nextPage == 1) {
 			items.clear();
 		}

 		// No more data past page 1 only turns auto-load off. For example, hasMore false with
 		// nextPage 2 adds nothing, while hasMore false with nextPage 1 still adds the list.
 		if (!hasMore && nextPage > 1) {
 			listView.setAutoLoad(false, 3);
 		} else {
 			if (list != null && list.size() > 0) {
 				// Skipped for a null or empty list. Otherwise page becomes nextPage plus one, for
 				// example 3 after page 2.
 				page = nextPage + 1;
 				items.addAll(list);
 			}
 		}
	}
}
