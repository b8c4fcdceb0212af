/*
 * Shows one of three order lists, chosen by the channel item's id: 1 for orders, 2 for action
 * orders, 3 for point orders. Only the list and adapter for that id are created, so the other two
 * lists stay null. Loading starts through the XListView refresh, which OrderListLoadListener turns
 * into a background FollowTask reporting to an OrderListHandler2 built with this fragment. The
 * show methods then replace or append rows. A row tap opens a details screen under the channel's
 * request code, and onActivityResult writes the returned status back onto the remembered row.
 */
package cn.lansatia.hichat.ui.discover2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.entity.ChannelItem;
import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.entity.vo.OrderListVo;
import cn.lansatia.hichat.common.handler.OrderListHandler2;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.ActionOrderAdapter;
import cn.lansatia.hichat.ui.adapter.OrderListAdapter;
import cn.lansatia.hichat.ui.adapter.PointOrderAdapter;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment {
	Activity activity;

	/**
	 * Decides which list this instance shows. It must be set through setChannelItem before the
	 * view is created, or restored from saved state, because initListView, the load listener and
	 * updateEmptyView read it without a null check.
	 */
	ChannelItem channelItem;

	XListView listView;

	private OrderListAdapter orderAdapter;
	private ActionOrderAdapter actionOrderAdapter;
	private PointOrderAdapter pointOrderAdapter;

	List<Order> orders;
	List<ActionOrder> actionOrders;
	List<PointOrder> pointOrders;

	/**
	 * The row last opened for details; onActivityResult updates it in place, so the adapter
	 * redraws the new status without a reload.
	 */
	Order selectedOrder;
	ActionOrder selectedActionOrder;
	PointOrder selectedPointOrder;

	OrderListHandler2 handler;
	/**
	 * Request codes equal to the channel ids and to the codes the three click listeners pass to
	 * startActivityForResult.
	 */
	private final int typeOrder = 1;
	private final int typeActionOrder = 2;
	private final int typePointOrder = 3;

	/**
	 * Set once the list is wired; setUserVisibleHint only loads after this.
	 */
	private boolean viewCreated = false;

	/**
	 * A memory-only cache for the empty-state drawable.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).considerExifParams(true).cacheOnDisk(false).build();

	public static OrderListFragment newInstance() {
		OrderListFragment f = new OrderListFragment();
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible triggers a load only when this channel's list is null or empty, so
		// returning to a filled tab keeps its rows.
		if (isVisibleToUser && viewCreated) {
			switch (channelItem.getChannelItemId().intValue()) {
			case 1:
				if (orders == null || orders.size() == 0) {
					startLoading();
				}
				break;
			case 2:
				if (actionOrders == null || actionOrders.size() == 0) {
					startLoading();
				}
				break;
			case 3:
				if (pointOrders == null || pointOrders.size() == 0) {
					startLoading();
				}
				break;
			}

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the channel item so onCreateView can restore it after the fragment is recreated.
		outState.putSerializable("mOrderItem", channelItem);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_list, container,
				false);
		// A restored channel item replaces the one given to setChannelItem.
		if (savedInstanceState != null)
			channelItem = (ChannelItem) savedInstanceState
					.getSerializable("mOrderItem");
		// initView runs only on the first call.
		if (!viewCreated) {
			initView(view);
			viewCreated = true;
			// Only the selected channel loads at once; the others wait for setUserVisibleHint.
			if (channelItem.isSelected())
				startLoading();
		}
		return view;
	}

	private void initView(View view) {

		listView = (XListView) view.findViewById(R.id.listView);
		initListView();
		handler = new OrderListHandler2(this);
	}

	private void initListView() {
		listView.addHeaderLayout(null);

		// The ids are distinct, so at most one of these three branches runs; any other id leaves
		// all three adapters unset.
		if (channelItem.getChannelItemId().longValue() == 1) {
			orders = new ArrayList<Order>();
			orderAdapter = new OrderListAdapter(getActivity(), orders,
					new OrderClickListener(this));
			listView.setAdapter(orderAdapter);
			orderAdapter.notifyDataSetChanged();
		}

		if (channelItem.getChannelItemId().longValue() == 2) {
			actionOrders = new ArrayList<ActionOrder>();
			actionOrderAdapter = new ActionOrderAdapter(getActivity(),
					actionOrders, new ActionOrderClickListener(this));
			listView.setAdapter(actionOrderAdapter);
			actionOrderAdapter.notifyDataSetChanged();
		}

		if (channelItem.getChannelItemId().longValue() == 3) {
			pointOrders = new ArrayList<PointOrder>();
			pointOrderAdapter = new PointOrderAdapter(getActivity(),
					pointOrders, new PointOrderClickListener(this));
			listView.setAdapter(pointOrderAdapter);
			pointOrderAdapter.notifyDataSetChanged();
		}

		// Load-more starts off; OrderListLoadListener.onRefreshStart turns auto-load back on with
		// setAutoLoad(true, 3).
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new OrderListLoadListener(this));
	}

	private void startLoading() {
		// Skips a refresh already in progress, for example when onCreateView and
		// setUserVisibleHint both ask for a load.
		if (!listView.getRefreshing())
			listView.startRefresh();
	}

	public void setChannelItem(ChannelItem channelItem) {
		this.channelItem = channelItem;
	}

	private void stopLoading() {
		if (listView != null) {
			listView.stopRefresh();
			listView.resetFooterState();
		}
	}

	/**
	 * With refresh true the list is replaced; otherwise the page is appended. A null vo or an
	 * empty page turns auto-load off and shows the empty footer if the list is left empty. For
	 * example, a refresh that returns no orders clears the old rows and then shows the empty view.
	 */
	public void showOrders(OrderListVo orderListVo, boolean refresh) {
		// Stops the refresh spinner before any data is applied, whatever the outcome.
		resetListState();
		List<Order> list = null;
		if (orderListVo != null) {
			list = orderListVo.getOrders();
		}
		if (refresh) {
			orders.clear();
		}

		if (list != null && list.size() > 0) {
			// A non-empty page removes any empty-state or message footer left from before.
			listView.removeCustomFooter();
			orders.addAll(list);
			orderAdapter.notifyDataSetChanged();
		} else {
			listView.setAutoLoad(false, 0);
			updateEmptyView();
		}
	}

	/**
	 * Follows the same replace-or-append rule as showOrders, for the action order list.
	 */
	public void showActionOrders(List<ActionOrder> list, boolean refresh) {
		resetListState();
		if (refresh) {
			actionOrders.clear();
		}

		if (list != null && list.size() > 0) {
			listView.removeCustomFooter();
			actionOrders.addAll(list);
			actionOrderAdapter.notifyDataSetChanged();
		} else {
			listView.setAutoLoad(false, 0);
			updateEmptyView();
		}
	}

	/**
	 * Follows the same rule for the point order list.
	 */
	public void showPointOrders(List<PointOrder> list, boolean refresh) {
		resetListState();
		if (refresh) {
			pointOrders.clear();
		}

		if (list != null && list.size() > 0) {
			listView.removeCustomFooter();
			pointOrders.addAll(list);
			pointOrderAdapter.notifyDataSetChanged();
		} else {
			listView.setAutoLoad(false, 0);
			updateEmptyView();
		}
	}

	public void resetListState() {
		listView.requestLayout();
		stopLoading();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// recycle handler
		handler.removeCallbacksAndMessages(null);
		if (orders != null) {
			orders.clear();
		}
		handler = null;
	}

	public void notifyNoMoreData() {
		// The list of the current channel is checked.
		List<?> current = orders;
		if (channelItem.getChannelItemId().intValue() == 2) {
			current = actionOrders;
		} else if (channelItem.getChannelItemId().intValue() == 3) {
			current = pointOrders;
		}
		if (current == null || current.size() == 0) {
			int height = listView.getHeight();
			if (!listView.setFooterLayoutWithHeight(
					R.layout.layout_footer_message, height)) {
				ToastUtil.INSTANCE.showToastRes(R.string.no_network);
			}
		} else {
			listView.removeCustomFooter();
			ToastUtil.INSTANCE.showToastRes(R.string.no_network);
		}
	}

	/**
	 * Builds the empty-state view with channel-specific text formatted into no_record; returns
	 * null when the fragment has no activity.
	 */
	private View createEmptyView() {
		View view = null;
		if (getActivity() != null) {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.listview_empty_view, null);
			ImageView ivEmpty = (ImageView) view
					.findViewById(R.id.mImageViewNoRecord);
			TextView tvEmpty = (TextView) view.findViewById(R.id.tvNoRecord);
			if (channelItem != null) {
				if (1 == channelItem.getChannelItemId().longValue()) {
					tvEmpty.setText(String.format(getString(R.string.no_record),
							"购买过商品"));
				}

				if (2 == channelItem.getChannelItemId().longValue()) {
					tvEmpty.setText(String.format(getString(R.string.no_record),
							"报名过活动"));
				}

				if (3 == channelItem.getChannelItemId().longValue()) {
					tvEmpty.setText(String.format(getString(R.string.no_record),
							"充值过积分"));
				}
			}
			ImageLoader.getInstance().displayImage(
					"drawable://" + R.drawable.bg_empty_orderlist, ivEmpty,
					imageOptions);
		}
		return view;
	}

	/**
	 * Shows the empty view as a footer the full list height when the channel's list is null or
	 * empty, and removes any footer otherwise; ids other than 1 to 3 always remove it.
	 */
	public void updateEmptyView() {
		boolean showEmpty = false;
		switch (channelItem.getChannelItemId().intValue()) {
		case 1:
			if (orders == null || orders.size() == 0)
				showEmpty = true;
			break;
		case 2:
			if (actionOrders == null || actionOrders.size() == 0)
				showEmpty = true;
			break;
		case 3:
			if (pointOrders == null || pointOrders.size() == 0)
				showEmpty = true;
			break;
		}

		if (showEmpty) {
			int height = listView.getHeight();
			View empty = createEmptyView();
			if (empty != null) {
				listView.setCustomFooter(empty, height);
			}
		} else {
			listView.removeCustomFooter();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Both extras default to -1 when the details screen leaves them out, and that -1 is
			// written to the row as it is.
			int orderStatus = data.getIntExtra("orderStatus", -1);
			int refundStatus = data.getIntExtra("refundStatus", -1);
			// The request code picks which remembered row is updated; the refund status is applied
			// only to plain orders.
			switch (requestCode) {
			case typeOrder:
				if (resultCode == getActivity().RESULT_OK) {
					if (selectedOrder != null) {
						selectedOrder.setStatus(orderStatus);
						selectedOrder.setStatusRefund(refundStatus);
						orderAdapter.notifyDataSetChanged();
					}
				}
				break;
			case typeActionOrder:
				if (resultCode == getActivity().RESULT_OK) {
					if (selectedActionOrder != null) {
						selectedActionOrder.setStatus(orderStatus);
						actionOrderAdapter.notifyDataSetChanged();
					}
				}
				break;

			case typePointOrder:
				if (resultCode == getActivity().RESULT_OK) {
					if (selectedPointOrder != null) {
						selectedPointOrder.setStatus(orderStatus);
						pointOrderAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
		}
	}
}
