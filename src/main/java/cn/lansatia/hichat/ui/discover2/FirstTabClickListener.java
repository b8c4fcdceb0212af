/*
 * Switches the DiscoverFragment header to the topic tab: the selected tab is drawn at 18dp, bold
 * and white, the other at 15dp, plain and dimmer.
 */
package cn.lansatia.hichat.ui.discover2;

import android.util.TypedValue;
import android.view.View;

import cn.lansatia.hichat.R;

class FirstTabClickListener implements View.OnClickListener {

	final DiscoverFragment fragment;
	
	FirstTabClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.tabCircle.setSelected(false);
		fragment.tabCircle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		fragment.tabTopic.setSelected(true);
		fragment.tabTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		fragment.tabCircle.getPaint().setFakeBoldText(false);
		fragment.tabTopic.getPaint().setFakeBoldText(true);
		fragment.tabTopic.setTextColor(fragment.getResources().getColor(R.color.white));
		fragment.tabCircle.setTextColor(fragment.getResources().getColor(R.color.white_b5));
		// The topic list is built only on the first switch; the loaded flag stops later clicks
		// from rebuilding it before selectTopicTab shows it.
		if(fragment.loaded == false) {
			fragment.loaded = true;
			fragment.initTopicList();
		}
		fragment.selectTopicTab();
	}
}
