/*
 * Lists favourite channels under circle headers: each row is a ChannelByCricle, and rows with the
 * same circle id share a header filled from the Circle in circleMap. A long press on a channel
 * that isn't recommended opens an action sheet. Its first item pins the channel within its circle
 * and raises its score in ChatDatabase. Its second item unfavourites the channel through
 * CircleChannelTask in the thread pool. removeChannel and removeCircle delete from the database,
 * from data and from circleMap, and call back to DiscoverFragment when nothing is left.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.entity.ChannelByCricle;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.handler.ChannelTopicHandler;
import cn.lansatia.hichat.common.task.CircleChannelTask;
import cn.lansatia.hichat.common.util.ChannelViewHelper;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.discover2.DiscoverFragment;
import cn.lansatia.hichat.ui.view.stickylistheaders.ExpandableListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleChannelAdapter extends BaseListAdapter<ChannelByCricle> implements ExpandableListAdapter {

	/**
	 * Maps a circle id to its Circle for the headers; every circle id in data needs an entry, or
	 * getHeaderView reads a null circle.
	 */
	private HashMap<Long, Circle> circleMap;
	private DisplayImageOptions displayOptions;
	/**
	 * Height used to size each header's layout; zero or less leaves the layout's own height.
	 */
	private Integer headerHeight;
	/**
	 * Told when removals leave nothing to show; may be null.
	 */
	private DiscoverFragment callback;

	public CircleChannelAdapter(Context context,DiscoverFragment callback,ChannelTopicHandler sharedHelper,
			List<ChannelByCricle> data, HashMap<Long, Circle> circleMap,int headerHeight) {
		super(context, data);
		this.callback = callback;
		this.sharedHelper = sharedHelper;
		this.circleMap = circleMap;
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.image_placeholder_bg).showImageForEmptyUri(R.color.image_placeholder_bg).showImageOnFail(R.color.image_placeholder_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		this.headerHeight = headerHeight;
	}

	/**
	 * Passed to CircleChannelTask when a channel is unfavourited.
	 */
	ChannelTopicHandler sharedHelper;

	@Override
	public View createItemView(final int position, View convertView, ViewGroup parent) {
		View cview = ChannelViewHelper.getView(convertView, data.get(position), inflater,context, position == data.size() - 1, data.get(position).isRecommendChannel());
		cview.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Recommended channels get no sheet, but the press is still consumed by the return
				// below.
				if (!data.get(position).isRecommendChannel()) {
					ActionSheetBuilder builder = new ActionSheetBuilder(null, null, new ActionSheetItem("取 消", context.getResources()
							.getColor(R.color.sheet_item_cancel), 17, DensityUtil.dpToPx(15.0F)), new ActionSheetItem[] {
							new ActionSheetItem("置顶", context.getResources().getColor(R.color.sheet_item_other), 17, DensityUtil.dpToPx(15.0F)),
							new ActionSheetItem("取消收藏", context.getResources().getColor(R.color.sheet_item_other), 17, DensityUtil.dpToPx(15.0F)) },
							context, SheetStyle.ActionSheet, new ActionSheetListener() {
								@Override
								public void onItemClick(Object cancer, int which) {
									switch (which) {
									// Pin: raises the channel's score in the database for the
									// current user, then moves it to the top of its circle in
									// memory and redraws.
									case 0:
										ChatDatabase.INSTANCE.increaseChannelByCricleScore(data.get(position).getCircleId(),
														data.get(position).getId(), HiApplcation.getInstance().getCurrentUser().getId());
										moveToTop(position);
										CircleChannelAdapter.this.notifyDataSetChanged();
										break;
									case 1:
										// Unfavourite starts CircleChannelTask only when a network
										// is available, and otherwise shows a check-network toast.
										// The list itself is not changed here.
										if (NetworkUtil.isNetworkAvailable(context)) {
											ThreadPool.execute(new CircleChannelTask(sharedHelper, data.get(position), HiApplcation
													.getInstance().getCurrentUser().getId()));
										} else {
											ToastUtil.INSTANCE.showToastRes(R.string.check_net);
										}
										break;
									}
								}
							});
					builder.setCancelable(true).show();
				}
				return true;
			}
		});
		return cview;
	}

	/**
	 * Deletes the channel for the current user from the database and then from the list.
	 */
	public void removeChannel(ChannelByCricle channelByCricle) {
		ChatDatabase.INSTANCE.deleteChannelByCricle(channelByCricle.getCircleId(),
				channelByCricle.getId(), HiApplcation.getInstance().getCurrentUser().getId());
		data.remove(channelByCricle);
		// An empty list makes the fragment reload its channels; the redraw still follows.
		if (data.size() == 0 && callback != null) {
			callback.refreshChannels();
		}
		CircleChannelAdapter.this.notifyDataSetChanged();
	}

	public void removeCircle(Circle circle) {
		ChatDatabase.INSTANCE.deleteCircleChannel(circle.getId(), HiApplcation.getInstance().getCurrentUser().getId());
		// Starting at position 0, findSameCircle scans the whole list and returns every channel of
		// this circle.
		List<ChannelByCricle> cbcs = findSameCircle(circle.getId(), 0);
		data.removeAll(cbcs);
		CircleChannelAdapter.this.notifyDataSetChanged();
		circleMap.remove(circle.getId());
		// With no circles left, the fragment shows its error view.
		if (circleMap.size() == 0 && callback != null) {
			callback.showErrorView();
		}
	}

	// moves the channel to the first place within its own circle
	final void moveToTop(int position) {
		// Walks upward from the row above until it finds a channel of another circle. Example:
		// circles [A,A,B,B,B] at position 4 stop at index 1, which gives [A,A,B4,B2,B3].
		ChannelByCricle cbc = data.get(position);
		long cid = cbc.getCircleId();
		for (int i = position - 1; i >= 0; i--) {
			if (cid != data.get(i).getCircleId()) {
				// cbc lies after index i, so removing it does not shift i + 1, and it lands right
				// after the other circle's last row.
				data.remove(cbc);
				data.add(i + 1, cbc);
				return;
			}
		}
		// No other circle above: the channel goes to the very start.
		data.remove(cbc);
		data.add(0, cbc);
	}

	/**
	 * Gathers every channel of the circle in list order. The first loop walks from position down
	 * to 0 and inserts at the front; the second appends the rows after position. Example: circles
	 * [A,B,A] for A give rows 0 and 2.
	 */
	private List<ChannelByCricle> findSameCircle(long cricleId, int position) {
		List<ChannelByCricle> rs = new ArrayList<ChannelByCricle>();
		for (int i = position; i >= 0; i--) {
			if (cricleId == data.get(i).getCircleId()) {
				rs.add(0, data.get(i));
			}
		}
		for (int i = position + 1; i < data.size(); i++) {
			if (cricleId == data.get(i).getCircleId()) {
				rs.add(data.get(i));
			}
		}
		return rs;
	}

	/**
	 * Moves all channels of that row's circle, in their order, to the front of data. It only
	 * rearranges data and does not notify observers.
	 */
	public void pinCircle(int childPosition) {
		List<ChannelByCricle> rs = findSameCircle(data.get(childPosition).getCircleId(), childPosition);
		data.removeAll(rs);
		data.addAll(0, rs);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		CircleViewHolder2 holder = null;
		if (convertView == null) {
			holder = new CircleViewHolder2(this);
			convertView = inflater.inflate(R.layout.channel_item_topic_main, parent, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.simple_topic_icon);
			holder.title = (TextView) convertView.findViewById(R.id.simple_topic_title);
			holder.count = (TextView) convertView.findViewById(R.id.simple_topic_count);
			holder.name = (TextView) convertView.findViewById(R.id.simple_title_name);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.simple_topic_layout);
			// Example: a header height of 720 gives 720 * 96 / 360 = 192 pixels for the layout.
			if (headerHeight > 0) {
				int headerIconHeight = (int) (headerHeight * 96 / 360f);
				holder.layout.getLayoutParams().height =headerIconHeight;
			}
			convertView.setTag(holder);
		} else {
			holder = (CircleViewHolder2) convertView.getTag();
		}
		// Header texts come from this row's circle, and null counts show as 0.
		Circle circle = circleMap.get(data.get(position).getCircleId());
		holder.count.setText("第"+(circle.getNumberMan() == null ? "0" : circle.getNumberMan())+"名成员");
		holder.name.setText(circle.getName());
		// The member count goes through StringUtils.formatCount, while the channel count is
		// printed as it is.
		holder.title.setText(StringUtils.formatCount(circle.getCountMan() == null ? 0 : circle.getCountMan(), true) + "个嗨星人|"
				+ (circle.getCountChannel() == null ? "0" : circle.getCountChannel()) + "个频道");
		ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + circle.getPictureSmall(), holder.avatar, displayOptions);
		return convertView;
	}

	/**
	 * The circle id serves as the header id, so rows of one circle share one header.
	 */
	@Override
	public long getHeaderId(int position) {
		return (long) data.get(position).getCircleId();
	}
}
