/*
 * Shows an action sheet with two items and a cancel button when a circle row is long-pressed. It
 * hands the row position and id to CircleActionSheetListener, which acts on the chosen item.
 */
package cn.lansatia.hichat.ui.discover2;

import android.view.View;

import cn.lansatia.actionsheet.ActionSheetBuilder;
import cn.lansatia.actionsheet.ActionSheetItem;
import cn.lansatia.actionsheet.SheetStyle;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.ui.view.stickylistheaders.OnItemLongClickListener;
import cn.lansatia.hichat.ui.view.stickylistheaders.StickyListHeadersListView;

class CircleItemLongClickListener implements OnItemLongClickListener {

	final DiscoverFragment fragment;
	
	CircleItemLongClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(StickyListHeadersListView parent, View view,
			final int position, final long id, boolean headerClick) {
		// The order of the item array decides the index the sheet listener receives: the first
		// item is index 0 and the second is index 1. The cancel item is passed separately, outside
		// the array, and all three items share the same size arguments.
		new ActionSheetBuilder(
				null,
				null,
				new ActionSheetItem("取 消",fragment.getActivity().getResources().getColor(R.color.blue_c),17,DensityUtil.dpToPx(15)),
				new ActionSheetItem[] { 
						new ActionSheetItem("置顶", fragment.getActivity().getResources().getColor(R.color.gray_b),17,DensityUtil.dpToPx(15)),
						new ActionSheetItem("退出圈子", fragment.getResources().getColor(R.color.gray_b),17,DensityUtil.dpToPx(15)),}, fragment.getActivity(), SheetStyle.ActionSheet, new CircleActionSheetListener(this, position, id)).setCancelable(true)
				.show();
		// Returns true to report the long press as handled.
		return true;
	}
}
