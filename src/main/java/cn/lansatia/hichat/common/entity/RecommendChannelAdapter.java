/*
 * Binds each ChannelRecommend row through ChannelItemViewBinder.
 */
package cn.lansatia.hichat.common.entity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lansatia.hichat.common.util.ChannelItemViewBinder;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import java.util.List;

public class RecommendChannelAdapter extends BaseListAdapter<ChannelRecommend> {

	public RecommendChannelAdapter(Context context,
			List<ChannelRecommend> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ChannelRecommend channelRecommend = list.get(position);
		// Passes four flags in this order: last row or type 0, always false, type 0, type 1. For
		// three items where item 1 has type 1, that row gets false, false, false, true; if item 2
		// also has type 1, its first flag is true because it is the last row.
		View view = ChannelItemViewBinder.bind(convertView, channelRecommend,
				mInflater, mContext, position == list.size() - 1
						|| channelRecommend.getRecommendType() == 0, false,
				channelRecommend.getRecommendType() == 0,
				channelRecommend.getRecommendType() == 1);

		return view;
	}
}
