/*
 * Switches the DiscoverFragment header to the circle tab, the mirror of FirstTabClickListener:
 * circle becomes 18dp, bold and white, and topic becomes 15dp, plain and dimmer.
 */
package cn.lansatia.hichat.ui.discover2;

import android.util.TypedValue;
import android.view.View;

import cn.lansatia.hichat.R;

class SecondTabClickListener implements View.OnClickListener {

	final DiscoverFragment fragment;
	
	SecondTabClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.tabTopic.setTextColor(fragment.getResources().getColor(R.color.white_b5));
		fragment.tabCircle.setTextColor(fragment.getResources().getColor(R.color.white));
		fragment.tabCircle.getPaint().setFakeBoldText(true);
		fragment.tabTopic.getPaint().setFakeBoldText(false);
		fragment.tabTopic.setSelected(false);
		fragment.tabCircle.setSelected(true);
		fragment.tabCircle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		fragment.tabTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// Unlike the topic tab, no first-time load happens here; selectCircleTab runs on every
		// click.
		fragment.selectCircleTab();
	}
}
