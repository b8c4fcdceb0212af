package cn.lansatia.hichat.ui.discover2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import cn.lansatia.hichat.ui.base.BaseListAdapter;

class DiscoveryListAdapter extends BaseListAdapter {

	DiscoveryListAdapter(final DiscoveryFragment fragment){
		super(fragment.getActivity(), new ArrayList());
	}


	/**
	 * The list shows only its header, so the empty list never asks for a row.
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
