/*
 * Adapts a list of ChannelSimpleVo items, building every row through ChannelViewHelper.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.util.ChannelViewHelper;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import java.util.List;

public class ChannelAdapter extends BaseListAdapter<ChannelSimpleVo> {

	public ChannelAdapter(Context context, List<ChannelSimpleVo> data) {
		super(context, data);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		// The last-row flag is true only for the final item. The flag that CircleChannelAdapter
		// sets for recommended channels is always false here.
		return ChannelViewHelper.getView(convertView, data.get(position), inflater,context,position==data.size()-1,false);

	}

}
