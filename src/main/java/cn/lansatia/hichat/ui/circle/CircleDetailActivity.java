/*
 * Circle detail screen: a header with cover, counts, description, actions and products sits above
 * a paged XListView of channels, with a join bar at the bottom. It needs either a circleId or a
 * Circle extra, or it finishes at once. The first load queues detail, action and product
 * FetchTasks alongside the first channel page, all on the ThreadPool and reporting to queryTask.
 * Public methods such as updateCircle, onChannelsLoaded and onJoinSuccess take results and redraw
 * the views. Join, quit and create-power requests each show loadingDialog11 while they run.
 */
package cn.lansatia.hichat.ui.circle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.broadcast.EventReceiver;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.CreateChannelPower;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.handler.CircleDetailHandler;
import cn.lansatia.hichat.common.task.FetchTask;
import cn.lansatia.hichat.common.task.FetchType;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ListViewUtils;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.ActionListAdapter2;
import cn.lansatia.hichat.ui.adapter.ChannelAdapter;
import cn.lansatia.hichat.ui.adapter.ProductAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.search.SearchChannelActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Replaced by each join, quit or create-power request and cleared by endTask.
	 */
	CircleDetailHandler taskHandler;

	/**
	 * Full circle data when known; it may be null until set, and every fetch prefers its id over
	 * circleId.
	 */
	Circle circle;
	XListView channelList;
	RelativeLayout bottomBar;
	private View headerView;
	private RelativeLayout headerBanner;
	private RelativeLayout expandedArea;
	private ImageView coverImage;
	private TextView memberCountText;
	private TextView joinedRankText;
	private ImageButton collapseButton;
	private TextView descriptionText;
	private LinearLayout joinButtonLayout;
	private TextView moreChannelsText;
	private LinearLayout actionLayout;
	private ListView actionListView;
	private ActionListAdapter2 actionAdapter;
	private ProductAdapter productAdapter;
	private LinearLayout productLayout;
	private TextView channelCountText;
	private ListView productListView;
	private ImageView titleIcon;
	private ImageView footerIcon;

	private List<ChannelSimpleVo> channels = new ArrayList<ChannelSimpleVo>();
	private List<Action> actions = new ArrayList<Action>();
	private List<Product> products = new ArrayList<Product>();
	/**
	 * Conditions for creating a channel, copied in by onCreatePowersLoaded and read by
	 * showCreatePopup.
	 */
	private List<CreateChannelPower> createPowers = new ArrayList<CreateChannelPower>();
	private ChannelAdapter channelAdapter;

	/**
	 * Handler for the page fetches and for the join and quit tasks.
	 */
	private CircleDetailHandler queryTask;
	/**
	 * Shared by join, quit and create-power requests; each request overwrites it with a new
	 * dialog.
	 */
	private Dialog loadingDialog11;
	PopupWindow powerPopup;
	private View popupView;
	private LinearLayout popupContent;
	/**
	 * While true, loadData also fetches detail, actions and products and asks for channels with no
	 * cursor.
	 */
	boolean firstPage = true;
	/**
	 * Holds -1 when the intent had no id; bindCircle overwrites it with the circle's own id.
	 */
	Long circleId;
	String circleName;
	/**
	 * Added as a second header view below headerView, so it scrolls with the header above the
	 * channels.
	 */
	View footerView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_circle_detail);
		// getLongExtra yields -1 when the extra is missing, and the result is boxed into the Long
		// field, so the check below compares longValue.
		circleId = getIntent().getLongExtra("circleId", -1);
		circleName = getIntent().getStringExtra("circleName");
		circle = (Circle) getIntent().getSerializableExtra("circle");
		// The screen closes only when neither an id nor a Circle was passed; either one is enough
		// to load.
		if (circleId.longValue() == -1 && circle == null) {
			ActivityStack.getInstance().finishActivity(this);
		} else {
			queryTask = new CircleDetailHandler(this);
			initHeaderViews();
			// initHeaderViews must run first because it creates channelList and attaches its
			// refresh listener.
			channelList.startRefresh();
			if (circle != null) {
				// A passed Circle is drawn at once, without waiting for the detail fetch.
				bindCircle();
			}
		}
	}

	private void initHeaderViews() {
		headerView = getLayoutInflater().inflate(R.layout.head_circle_detail, null);
		headerBanner = (RelativeLayout) headerView.findViewById(R.id.header_banner);
		// The banner keeps a 96:360 height-to-width ratio, so a 720 px wide screen gives 192 px;
		// with no known width the layout's own height stays.
		if (screenWidth > 0) {
			int height = (int) (screenWidth * 96.0f / 360.0f);
			headerBanner.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
		}
		actionLayout = (LinearLayout) headerView.findViewById(R.id.join_channel_layout);
		productLayout = (LinearLayout) headerView.findViewById(R.id.product_layout);
		moreChannelsText = (TextView) headerView.findViewById(R.id.more_channels_btn);
		channelCountText = (TextView) headerView.findViewById(R.id.channel_count_text);
		// Both sections start hidden and appear only when onActionsLoaded or onProductsLoaded gets
		// a non-empty list.
		productLayout.setVisibility(View.GONE);
		actionLayout.setVisibility(View.GONE);

		footerView = getLayoutInflater().inflate(R.layout.footer_circle_more, null);
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50.0f)));
		footerIcon = (ImageView) footerView.findViewById(R.id.icon_reveal);
		coverImage = (ImageView) headerView.findViewById(R.id.cover_image);
		memberCountText = (TextView) headerView.findViewById(R.id.member_count_text);
		joinedRankText = (TextView) headerView.findViewById(R.id.joined_rank_text);
		collapseButton = (ImageButton) headerView.findViewById(R.id.collapse_button);
		collapseButton.setOnClickListener(this);
		descriptionText = (TextView) headerView.findViewById(R.id.description_text);
		descriptionText.setOnClickListener(this);
		expandedArea = (RelativeLayout) headerView.findViewById(R.id.expanded_area);
		// bottomBar and titleIcon come from the activity layout, not from the header.
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_layout);
		titleIcon = (ImageView) findViewById(R.id.icon_reveal);
		actionListView = (ListView) headerView.findViewById(R.id.action_list_view);
		actionAdapter = new ActionListAdapter2(this, actions, screenWidth);
		productAdapter = new ProductAdapter(this, products);
		actionListView.setAdapter(actionAdapter);
		productListView = (ListView) headerView.findViewById(R.id.product_list);
		productListView.setAdapter(productAdapter);
		// initChannelList adds headerView and footerView to the list, so both must be inflated
		// before this call.
		initChannelList();
		initJoinButton();

		// Without a Circle the title shows the passed name or an empty string; bindCircle replaces
		// it with the two-button header once data arrives.
		if (circle == null) {
			showImageHeader(StringUtils.isNotBlank(circleName) ? circleName : "");
		}

		footerIcon.setOnClickListener(new CircleDetailClickListener(this));
		titleIcon.setOnClickListener(new CircleDetailActionClickListener(this));
		moreChannelsText.setOnClickListener(new CircleActivityListClickListener(this));
		channelCountText.setOnClickListener(new CircleProductsClickListener(this));
	}

	final void openChannelSearch() {
		if (circleId != null || (circle != null && circle.getId() != null)) {
			Intent gotoSearch = new Intent(this, SearchChannelActivity.class);
			gotoSearch.putExtra("type", 1);
			// Circle values win over the fields, so the search gets the id and name from the same
			// source.
			if (circle != null) {
				gotoSearch.putExtra("circleId", circle.getId());
				gotoSearch.putExtra("circleName", circle.getName());
			} else {
				gotoSearch.putExtra("circleId", circleId);
				gotoSearch.putExtra("circleName", circleName);
			}
			startActivity(gotoSearch);
		}
	}

	private void initChannelList() {
		channelList = (XListView) findViewById(R.id.channel_list);
		// Pull-to-load is off and auto-load starts off; only pull-to-refresh is active at first.
		channelList.setPullLoadEnable(false);
		channelList.setPullRefreshEnable(true);
		channelList.setAutoLoad(false, 3);
		channelList.setDividerHeight(0);
		channelList.setXListViewListener(new CircleDetailRefreshListener(this));
		// headerView goes in before footerView so it sits above it, and both are added before the
		// adapter is set.
		channelList.addHeaderView(headerView);
		channelList.addHeaderView(footerView);
		channelAdapter = new ChannelAdapter(this, channels);
		channelList.setAdapter(channelAdapter);
		channelList.setmXlistViewOnScrollListener(new CircleDetailScrollListener(this));
	}

	private void initJoinButton() {
		joinButtonLayout = (LinearLayout) findViewById(R.id.join_circle);
		joinButtonLayout.setOnClickListener(this);
	}

	final void loadData() {
		Long lastId = null;
		// Only the first page queues three extra fetches, for detail, actions and products,
		// alongside the channel fetch.
		if (firstPage) {
			ThreadPool.execute(new FetchTask(circle != null ? circle.getId() : circleId,
					HiApplcation.getInstance().getCurrentUser().getId(), FetchType.DETAIL,
					queryTask));
			ThreadPool.execute(new FetchTask(circle != null ? circle.getId() : circleId,
					HiApplcation.getInstance().getCurrentUser().getId(), FetchType.ACTION, queryTask));
			ThreadPool.execute(new FetchTask(circle != null ? circle.getId() : circleId,
					HiApplcation.getInstance().getCurrentUser().getId(), FetchType.QUERY_PRODUCT,
					queryTask));
		} else {
			// Later pages pass the last shown channel's id as the cursor, or null when the list is
			// empty.
			lastId = channels.size() > 0 ? channels.get(channels.size() - 1).getId() : null;
		}

		// firstPage is passed along with a page size of 20.
		ThreadPool.execute(new FetchTask(circle != null ? circle.getId() : circleId,
				HiApplcation.getInstance().getCurrentUser().getId(), lastId, firstPage,
				20, FetchType.QUERY_CHANNEL, queryTask));
	}

	public void updateCircle(Circle circle) {
		// A null argument keeps the current circle but still redraws it.
		if (circle != null) {
			this.circle = circle;
		}
		bindCircle();
	}

	private void bindCircle() {
		if (circle != null) {
			// Copies id and name back so circleId and circleName match the circle being shown.
			circleId = circle.getId();
			circleName = circle.getName();
			showDoubleImageButtonHeader(circle.getName(), R.drawable.icon_circle_action,
					new CircleActionSheetListener(this));
			memberCountText.setText(StringUtils.formatCount(
					ParseUtil.integerToInt(circle.getCountMan()), true)
					+ "个嗨星人  |  " + ParseUtil.integerToInt(circle.getCountChannel()) + "个频道");

			// The image URL is the app token followed by the small picture path; one drawable
			// serves the loading, empty and failure states, and the image is cached in memory and
			// on disk.
			ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + circle.getPictureSmall(),
					coverImage,
					new DisplayImageOptions.Builder().showImageOnLoading(2131493050)
							.showImageForEmptyUri(2131493050).showImageOnFail(2131493050).cacheInMemory(true)
							.considerExifParams(true).cacheOnDisk(true).build());
			// Non-members see the join bar, so the list gets a 50 dp bottom margin to stay clear
			// of it; members see their rank and no margin.
			if (!circle.isJoin()) {
				joinedRankText.setVisibility(View.GONE);
				joinButtonLayout.setVisibility(View.VISIBLE);
				channelList.setFootViewMargin(DensityUtil.dpToPx(50.0f));
			} else {
				joinedRankText.setVisibility(View.VISIBLE);
				joinButtonLayout.setVisibility(View.GONE);
				joinedRankText.setText("第" + ParseUtil.integerToInt(circle.getNumberMan()) + "名成员");
				channelList.setFootViewMargin(0);
			}
			descriptionText.setText(circle.getDescription());
		}
	}

	@Override
	public void onClick(View view) {
		// Tapping the description hides it and shows the expanded area and collapse button; the
		// collapse button reverses that.
		switch (view.getId()) {
			case R.id.join_circle:
				joinCircle();
				break;
			case R.id.collapse_button:
				collapseButton.setVisibility(View.GONE);
				expandedArea.setVisibility(View.GONE);
				descriptionText.setVisibility(View.VISIBLE);
				break;
			case R.id.description_text:
				collapseButton.setVisibility(View.VISIBLE);
				expandedArea.setVisibility(View.VISIBLE);
				descriptionText.setVisibility(View.GONE);
				break;
		}
	}

	final void requestCreatePower() {
		// Reads circle.getId() directly, so circle must be non-null before this is called.
		taskHandler = new CircleDetailHandler(this);
		loadingDialog11 = DialogUtil.createDismissLoadingDialog(this,
				getString(R.string.data_loading), new CircleDetailDismissCallback(this));
		loadingDialog11.show();
		ThreadPool.execute(new FetchTask(circle.getId(), HiApplcation.getInstance().getCurrentUser()
				.getId(), FetchType.GET_CREATE_CHANNEL_POWER, taskHandler));
	}

	/**
	 * Also needs circle to be non-null.
	 */
	private void joinCircle() {
		// Without network only a toast is shown and no dialog opens.
		if (NetworkUtil.isNetworkAvailable(this)) {
			taskHandler = new CircleDetailHandler(this);
			loadingDialog11 = DialogUtil.createDismissLoadingDialog(this,
					getString(R.string.data_loading), new CircleDetailRetryCallback(this));
			loadingDialog11.show();
			ThreadPool.execute(new FetchTask(circle.getId(), HiApplcation.getInstance().getCurrentUser()
					.getId(), FetchType.JOIN_CIRCLE, queryTask));
		} else {
			ToastUtil.INSTANCE.showToastRes(R.string.no_network);
		}
	}

	/**
	 * Same rules as joinCircle, for leaving the circle.
	 */
	final void cancelCircle() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			taskHandler = new CircleDetailHandler(this);
			loadingDialog11 = DialogUtil.createDismissLoadingDialog(this,
					getString(R.string.data_loading), new CircleDetailClearCallback(this));
			loadingDialog11.show();
			ThreadPool.execute(new FetchTask(circle.getId(), HiApplcation.getInstance().getCurrentUser()
					.getId(), FetchType.CANCEL_CIRCLE, queryTask));
		} else {
			ToastUtil.INSTANCE.showToastRes(R.string.no_network);
		}
	}

	public void onChannelsLoaded(boolean isSucess, List<ChannelSimpleVo> channels,
			boolean isRefresh) {
		// The custom footer is removed on every result so showChannelEmpty can set a fresh one.
		channelList.removeCustomFooter();
		// A refresh clears old channels even when it failed.
		if (isRefresh) {
			this.channels.clear();
		}
		// A failed load-more turns auto-load off; a successful page appends its items, and the
		// adapter is notified later in showChannelEmpty.
		if (!isSucess && !isRefresh) {
			channelList.setAutoLoad(false, 3);
		} else if (channels != null && channels.size() > 0) {
			this.channels.addAll(channels);
		}
	}

	public void showChannelEmpty(boolean isFromLoadMore) {
		// With no channels, the footer gets the end layout after a load-more or the empty layout
		// after a refresh, and a toast appears only when setting that footer returns false.
		if (channels.size() <= 0) {
			if (isFromLoadMore) {
				if (!channelList.setFooterLayoutWithHeight(2130968890, channelList
						.getHeight())) {
					ToastUtil.INSTANCE.showToast(getString(R.string.hint_load_end));
				}
			} else {
				if (!channelList.setFooterLayoutWithHeight(R.layout.empty_listview_layout, channelList
						.getHeight())) {
					ToastUtil.INSTANCE.showToast(getString(R.string.hint_no_data));
				}
			}
		} else {
			if (!isFromLoadMore) {
				ToastUtil.INSTANCE.showToast(getString(R.string.hint_no_data));
			}
		}
		// Whichever branch ran, the adapter is notified and both the refresh and footer states are
		// reset.
		channelList.requestLayout();
		channelAdapter.notifyDataSetChanged();
		channelList.resetFooterState();
		channelList.stopRefresh();
	}

	public void onActionsLoaded(List<Action> actions) {
		// A null list leaves the section as it is; an empty list hides it and clears the items.
		if (actions != null) {
			if (actions.size() == 0) {
				// no actions
				actionLayout.setVisibility(View.GONE);
			} else {
				actionLayout.setVisibility(View.VISIBLE);
			}
			this.actions.clear();
			this.actions.addAll(actions);
			actionAdapter.notifyDataSetChanged();
			// This list sits inside the channel list header, so its height is recomputed from its
			// rows after every change.
			ListViewUtils.setListViewHeightBasedOnChildren(actionListView, actionAdapter);
		}
	}

	public void onProductsLoaded(List<Product> products) {
		// Same rules as onActionsLoaded, applied to the product section.
		if (products != null) {
			if (products.size() == 0) {
				// no products
				productLayout.setVisibility(View.GONE);
			} else {
				productLayout.setVisibility(View.VISIBLE);
			}
			this.products.clear();
			this.products.addAll(products);
			productAdapter.notifyDataSetChanged();
			ListViewUtils.setListViewHeightBasedOnChildren(productListView, productAdapter);
		}
	}

	/**
	 * The loading dialog closes whatever the result. The popup opens only for a non-empty list,
	 * and not once back has cancelled the dialog.
	 */
	public void onCreatePowersLoaded(List<CreateChannelPower> powers) {
		// Checked before dismissLoadingDialog runs, so it reflects whether back had already closed
		// the dialog.
		boolean stillWaiting = loadingDialog11 != null && loadingDialog11.isShowing();
		dismissLoadingDialog();
		if (stillWaiting && powers != null && powers.size() > 0) {
			createPowers.clear();
			createPowers.addAll(powers);
			showCreatePopup();
		}
	}

	public void endTask() {
		// Ends a join, quit or create-power request by closing the dialog and dropping
		// taskHandler.
		dismissLoadingDialog();
		taskHandler = null;
	}

	public void dismissLoadingDialog() {
		DialogUtil.dismissDialog(loadingDialog11);
	}

	private void showCreatePopup() {
		popupView = getLayoutInflater().inflate(R.layout.popup_create_channel, null, false);
		// A full-screen, focusable popup; a background drawable is set on it.
		powerPopup = new PopupWindow(popupView, -1, -1, true);

		powerPopup.setSoftInputMode(16);
		powerPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		powerPopup.setBackgroundDrawable(new BitmapDrawable());

		popupContent = (LinearLayout) popupView
				.findViewById(R.id.create_popup_content);
		LinearLayout listLayout = (LinearLayout) popupView.findViewById(R.id.list_layout);
		TextView powerText = (TextView) getLayoutInflater().inflate(R.layout.task_item_head, null)
				.findViewById(R.id.task_text);
		powerText.setText("创建频道");
		listLayout.addView(powerText);
		boolean canCreate = true;
		// Each power becomes a numbered row; the second reads "2." followed by its text, using
		// power_item when met and power_item_disabled when not.
		for (int i = 0; i < createPowers.size(); i++) {
			CreateChannelPower power = createPowers.get(i);
			if (power.getStatus()) {
				View item = getLayoutInflater().inflate(R.layout.power_item, null);
				TextView text = (TextView) item.findViewById(R.id.task_text);
				text.setText((i + 1) + "." + power.getStr());
				listLayout.addView(item);
			} else {
				// Any single unmet power sets canCreate to false, so creating needs every power
				// met.
				canCreate = !canCreate ? false : false;
				View item = getLayoutInflater().inflate(R.layout.power_item_disabled, null);
				TextView text = (TextView) item.findViewById(R.id.task_text);
				text.setText((i + 1) + "." + power.getStr());
				listLayout.addView(item);
			}
		}

		TextView enableButton = (TextView) popupView.findViewById(R.id.btn_create_brief);
		TextView disableButton = (TextView) popupView.findViewById(R.id.btn_show_pk);
		// Only one of the two buttons is shown, and only the enabled one gets a click listener.
		if (canCreate) {
			enableButton.setVisibility(View.VISIBLE);
			disableButton.setVisibility(View.GONE);
			enableButton.setOnClickListener(new CreateChannelClickListener(this));
		} else {
			disableButton.setVisibility(View.VISIBLE);
			enableButton.setVisibility(View.GONE);
		}

		popupView.setOnTouchListener(new PopupTouchListener(this));
		popupContent.setOnTouchListener(new ConsumeTouchListener(this));
		popupView.findViewById(R.id.btn_pop_close).setOnClickListener(
						new PopupDismissClickListener(this));
		powerPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
	}

	public void onJoinSuccess(int numberMan) {
		ToastUtil.INSTANCE.showToast("已加入\n第" + numberMan + "名成员");
		broadcastCircleChange();
		// circle must be non-null; the rank and join flag are set on it and bindCircle redraws the
		// header and the margin.
		circle.setNumberMan(numberMan);
		circle.setJoin(true);
		bindCircle();
		channelList.setFootViewMargin(0);
	}

	public void onCircleQuit() {
		ToastUtil.INSTANCE.showToast(getString(R.string.activity_register_your_voice));
		broadcastCircleChange();
		circle.setJoin(false);
		bindCircle();
		// Restores the 50 dp margin that keeps the list clear of the join bar, now shown again.
		channelList.setFootViewMargin(DensityUtil.dpToPx(50.0f));
	}

	/**
	 * Only receivers holding the "cn.lansatia.hichat.msg" permission get this broadcast.
	 */
	private void broadcastCircleChange() {
		Intent intent = new Intent("cn.lansatia.hichat.broadcast.event");
		intent.putExtra(EventReceiver.eventTypeKey, EventReceiver.flashCircleType);
		sendBroadcast(intent, "cn.lansatia.hichat.msg");
	}
}
