/*
 * Handles the choice made in the action sheet for a long-pressed circle channel. It reaches the
 * DiscoverFragment through the parent listener and uses the row position captured at long-press
 * time to find the channel.
 */
package cn.lansatia.hichat.ui.discover2;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

class CircleActionSheetListener implements ActionSheetListener {
	final CircleItemLongClickListener parent;
	final int position;
	final long id;
	
	CircleActionSheetListener(CircleItemLongClickListener parent, int position, long id) {
		this.parent = parent;
		this.position = position;
		this.id = id;
	}
	
	@Override
	public void onItemClick(Object obj, int index) {
		// Index 0 and 1 are the first and second entries of the item array built in
		// CircleItemLongClickListener; any other index does nothing.
		switch(index) {
		case 1://退出圈子
			MessageDialog joinDialog = new MessageDialog(parent.fragment.getActivity(), parent.fragment.getActivity().getString(R.string.tips),
					parent.fragment.getActivity().getString(R.string.positive), parent.fragment.getActivity().getString(R.string.cancel), true);
			// The dialog's positive button hands off to CircleJoinListener, which gets this
			// listener and with it the stored position and id.
			joinDialog.setPositiveListener(new CircleJoinListener(this));
			joinDialog.show();
			break;
		case 0://置顶
			// Raises the stored score for this circle and the current user, then removes the
			// channel from the adapter. position must still point at the same channelList entry it
			// pointed at when the sheet opened.
			ChatDatabase.INSTANCE.increaseCircleChannelScore(parent.fragment.channelList.get(position).getCircleId(), HiApplcation.getInstance().getCurrentUser().getId());
			parent.fragment.channelAdapter.removeChannel(parent.fragment.channelList.get(position));
			parent.fragment.channelAdapter.notifyDataSetChanged();
			break;
		}
	}
}
