/*
 * Shows the products of one mall category in a pull-to-refresh staggered list and loads them
 * lazily. The first view creation configures the list and refreshes at once only for the selected
 * category. Other pages refresh when they become visible with an empty list. ProductListListener
 * runs the load tasks with this fragment's handler, and the public result methods update the
 * products list and the view.
 */
package cn.lansatia.hichat.ui.discover2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.MallCategory;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.handler.ProductListHandler;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.ProductAdapter2;
import cn.lansatia.hichat.ui.base.BaseFragment;
import cn.lansatia.hichat.ui.view.xlist.XPinterestListView;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment {
	Activity activity;
	XPinterestListView listView;
	MallCategory category;
	private boolean initialized = false;
	boolean isRefreshing = false;

	List<Product> products = new ArrayList<Product>();
	private ProductAdapter2 adapter;
	ProductListHandler handler = new ProductListHandler(this);

	public static ProductListFragment newInstance() {
		ProductListFragment fragment = new ProductListFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The category comes from the "mallCategory" argument and is null without arguments.
		// onCreateView dereferences it, so the fragment must be given that argument.
		Bundle bundle = getArguments();
		category = bundle != null ? (MallCategory) bundle
				.getSerializable("mallCategory") : null;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The initialized check also ensures that listView exists before startRefresh uses it.
		if (isVisibleToUser && initialized
				&& (products == null || products.size() == 0)) {
			startRefresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mall_category_products,
				container, false);

		listView = (XPinterestListView) view.findViewById(R.id.product_list);

		if (!initialized) {
			initListView();
			initialized = true;

			if (category.isSelected()) {
				startRefresh();
			}
		}

		return view;
	}

	private void initListView() {
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.enableAutoLoad(true, 3);
		listView.setDividerHeight(0);
		adapter = new ProductAdapter2(getActivity(), products, screenWidth);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setXListViewListener(new ProductListListener(this));
		listView.setSelection(0);
	}

	private void stopRefresh() {
		if (listView != null) {
			listView.stopRefresh();
			listView.onLoadComplete();
		}
	}

	private void startRefresh() {
		// Skips the call while a refresh is already running, so two triggers do not stack.
		if (!listView.isRefreshing()) {
			listView.startRefresh();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped before the handler is nulled, so no queued result reaches
		// this destroyed fragment.
		handler.removeCallbacksAndMessages(null);
		if (products != null) {
			products.clear();
		}
		this.handler = null;
	}

	/**
	 * Call after setProducts so the adapter shows the new contents; this also ends the refresh and
	 * load indicators.
	 */
	public void refreshList() {
		listView.requestLayout();
		adapter.notifyDataSetChanged();
		stopRefresh();
	}

	public void setProducts(boolean isRefreshing, boolean hasMore,
			List<Product> products) {
		// A refresh replaces the contents. Items are appended only when hasMore is true. Auto
		// loading turns off only when an appending load reports no more items.
		if (isRefreshing) {
			this.products.clear();
		}

		if (hasMore && products != null && products.size() > 0) {
			this.products.addAll(products);
		}

		if (!hasMore && !isRefreshing) {
			listView.enableAutoLoad(false, 3);
		}
	}

	public void showLoadFailed() {
		// With items shown, the header layout is removed. With none, the error layout is set to
		// the list's full height, and a toast is the fallback if that fails.
		if (products != null && products.size() != 0) {
			listView.removeHeaderLayout();
		} else {
			if (!listView.setHeaderLayout(R.layout.layout_server_error,
					listView.getHeight())) {
				ToastUtil.INSTANCE.showToast(getString(R.string.msg_connection_error));
			}
		}
	}

	public void showEmptyHint() {
		if (products != null && products.size() != 0) {
			listView.removeHeaderLayout();
		} else {
			if (!listView
					.setHeaderLayout(R.layout.layout_empty, listView.getHeight())) {
				ToastUtil.INSTANCE.showToast(getString(R.string.msg_no_data));
			}
		}
	}
}
