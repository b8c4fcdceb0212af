/*
 * Paged list of cash records. onCreate creates the handler, builds an XListView that shows the
 * items list through WalletCashAdapter and WalletCashRefreshListener, then calls startRefresh. The
 * callback methods onLoadSuccess and onLoadFailed change items, the footer and the auto-load
 * state. page becomes one past the last non-empty page received.
 */
package cn.lansatia.hichat.ui.me;

import android.os.Bundle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.WalletCashSimple;
import cn.lansatia.hichat.common.handler.WalletCashListHandler;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.WalletCashAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金账户明细列表
 */
public class WalletCashListActivity extends BaseActivity {
    
    XListView listView;
    
    private WalletCashAdapter adapter;
    private List<WalletCashSimple> items;
    
    WalletCashListHandler presenter  ;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.wallet_finance);
    	
    	// Created before initViews and startRefresh, so it is set by the time a refresh begins.
    	presenter = new WalletCashListHandler(this);
    	initViews();
    	listView.startRefresh();
	}
    
    private void initViews() {
		showImageHeader("现金明细");
		initListView();
		adapter.notifyDataSetChanged();
	}
    
    private void initListView() {
		listView = (XListView) findViewById(R.id.wallet_finance_list);
		listView.addHeaderLayout(null);

		// Manual pull-to-load is off and pull-to-refresh is on. setAutoLoad(true, 3) turns
		// automatic loading on, and onLoadSuccess turns it off at the last page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAutoLoad(true, 3);

		// items goes to the adapter and is later changed in place by onLoadSuccess.
		items = new ArrayList<WalletCashSimple>();
		adapter = new WalletCashAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new WalletCashRefreshListener(this));
		listView.setSelection(0);
	}
    
    // ---------callback----------
 	public void onLoadFailed(boolean isLoadMore) {
 		// With no items, an empty-state footer fills the list height: the no-data view after a
 		// load-more, the error view after a refresh. A toast is shown instead if that footer can't
 		// be set. With items present, only a failed refresh toasts; a failed load-more stays
 		// silent.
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

 		// Whatever the branch, the list is laid out again, the adapter is notified, and both
 		// refresh and footer states are reset.
 		listView.requestLayout();
 		adapter.notifyDataSetChanged();
 		listView.stopRefresh();
 		listView.resetFooterState();
 	}

 	public void onLoadSuccess(boolean hasMore,List<WalletCashSimple> list, int nextPage) {
 		// Removes any empty-state footer left by an earlier failure.
 		listView.removeCustomFooter();

 		// Page 1 means a fresh load, so old items are dropped before new ones arrive.
 		if (nextPage == 1) {
 			items.clear();
 		}

 		// No more data past page 1 turns auto-load off and adds nothing from list. For example,
 		// hasMore false with nextPage 3 stops, while hasMore false with nextPage 1 still adds the
 		// first page.
 		if (!hasMore && nextPage > 1) {
 			listView.setAutoLoad(false, 3);
 		} else {
 			// A null or empty list leaves page unchanged. Otherwise page becomes nextPage plus
 			// one, for example 2 after page 1.
 			if (list != null && list.size() > 0) {
 				items.addAll(list);
 				page = nextPage + 1;
 			}
 		}
	}
}
