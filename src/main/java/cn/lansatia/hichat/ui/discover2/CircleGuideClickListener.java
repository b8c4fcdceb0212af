/*
 * Opens CircleGuideActivity with type extra 2 when the bound view is clicked. It starts from the
 * host activity under request code 1000, so the activity's onActivityResult receives the result,
 * not the fragment's.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.circle.CircleGuideActivity;

class CircleGuideClickListener implements View.OnClickListener {

	final DiscoverFragment fragment;
	
	CircleGuideClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), CircleGuideActivity.class);
		intent.putExtra("type", 2);
		fragment.getActivity().startActivityForResult(intent, 1000);
	}
}
