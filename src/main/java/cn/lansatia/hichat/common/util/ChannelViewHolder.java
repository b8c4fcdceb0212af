/*
 * Caches the child views of one channel list row so ChannelViewHelper can rebind a recycled row
 * without repeating findViewById lookups.
 */
package cn.lansatia.hichat.common.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {

	public TextView nameView;
	public TextView countView;
	public TextView descView;
	public TextView initialView;
	public ImageView iconView;
	public View divider;
	public TextView creatorView;
	public TextView managerView;
	public TextView checkView;
}
