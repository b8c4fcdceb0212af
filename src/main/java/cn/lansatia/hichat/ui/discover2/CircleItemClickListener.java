/*
 * Opens CircleDetailActivity for a tapped row of the sticky circle list, looking up the Circle in
 * circleMap by the row id rather than by position.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.ui.circle.CircleDetailActivity;
import cn.lansatia.hichat.ui.view.stickylistheaders.OnItemClickListener;
import cn.lansatia.hichat.ui.view.stickylistheaders.StickyListHeadersListView;

class CircleItemClickListener implements OnItemClickListener {

	final DiscoverFragment fragment;
	
	CircleItemClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(
			StickyListHeadersListView parent,
			View view,
			int position,
			long id,
			boolean headerClick) {
		Intent intent = new Intent();
		Circle targetCircle = fragment.circleMap.get(id);
		// Sets the join flag before the circle goes into the intent; the flag also stays set on
		// the shared map entry.
		targetCircle.setJoin(true);
		intent.setClass(fragment.getActivity(), CircleDetailActivity.class);
		intent.putExtra("circle", targetCircle);
		fragment.getActivity().startActivity(intent);
	}

}
