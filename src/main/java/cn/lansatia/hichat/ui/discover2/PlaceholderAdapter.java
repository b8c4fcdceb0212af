/*
 * BaseListAdapter subclass built from a ProfileFragment, a context and a raw list. createItemView
 * returns null for every position, so it builds no row views of its own.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.lansatia.hichat.ui.base.BaseListAdapter;

class PlaceholderAdapter extends BaseListAdapter {
	final ProfileFragment expandListener;

	PlaceholderAdapter(final ProfileFragment expandListener, Context context, List listData){
		super(context, listData);
		this.expandListener = expandListener;
	}


	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
