/*
 * Opens the detail screen for the second entry of the fragment's circle list when the bound view
 * is clicked, passing that entry as the serializable "circle" extra.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.circle.CircleDetailActivity;

import java.io.Serializable;

class CircleClickListener implements View.OnClickListener {
	final DiscoveryFragment fragment;

	CircleClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Index 1 is read, so at least two circles are needed; with a null or shorter list the
		// click does nothing.
		if (fragment.circles != null && fragment.circles.size() > 1) {
			Intent intent = new Intent(fragment.getActivity(),
					CircleDetailActivity.class);
			intent.putExtra("circle", (Serializable) fragment.circles.get(1));
			fragment.startActivity(intent);
		}
	}
}
